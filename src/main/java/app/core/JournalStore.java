/*
 * Reads and deletes journal entries kept in SharedPreferences. Both methods prefer the encrypted
 * file "ft_journal_enc" and fall back to the plain file "ft_journal_plain" when the encrypted
 * store cannot be opened; the two files are separate, so entries in one are not visible through
 * the other. Each entry is stored under a key of the form "e_<id>" as a JSON string with created,
 * mood and text fields. loadEntries turns these into sorted MoodEntry objects, and deleteEntry
 * removes one key. Both methods swallow every error, so a failure shows up only as missing entries
 * or a delete that has no effect.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import org.json.JSONObject;

public abstract class JournalStore {
    /**
     * The parameter is passed straight to the Context-based APIs, so ActionHost is a Context.
     */
    public static ArrayList loadEntries(ActionHost context) {
        // Despite its name, this holds the entry id parsed from the key, not a mood.
        long mood;
        ArrayList list = new ArrayList();
        SharedPreferences sharedPreferences = null;
        try {
            // Any failure while building the key or opening the encrypted file leaves
            // sharedPreferences null, which selects the plain fallback below.
            sharedPreferences = EncryptedSharedPreferences.create(
                    context, "ft_journal_enc",
                    new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Throwable ignored) {}
        try {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("ft_journal_plain", 0);
            }
            Map<String, ?> all = sharedPreferences.getAll();
            Iterator<? extends Map.Entry<String, ?>> iterator = all.entrySet().iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Map.Entry<String, ?> next = iterator.next();
                    String key = next.getKey();
                    Object value = next.getValue();
                    // Keys without the prefix are skipped, so other values stored in the same file
                    // are ignored.
                    if (!StringsKt.startsWith(key, "e_", false)) continue;
                    String str = value instanceof String ? (String) value : null;
                    if (str == null) continue;
                    // JSON that cannot be parsed drops only that entry; the loop continues with
                    // the next key.
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        String idText = StringsKt.removePrefix(key, "e_");
                        // A key "e_42" gives id 42; an id that does not parse, such as "e_x",
                        // falls back to 0, so several such entries can share id 0.
                        Long longOrNull = NumberParser.parseDecimalLong(idText);
                        if (longOrNull != null) {
                            mood = longOrNull.longValue();
                        } else {
                            mood = 0;
                        }
                        // Missing fields do not fail: optLong yields 0 and optString yields an
                        // empty string.
                        long optLong = jSONObject.optLong("created");
                        String optString = jSONObject.optString("mood");
                        String optString2 = jSONObject.optString("text");
                        list.add(new MoodEntry(mood, optString, optString2, optLong));
                    } catch (Throwable ignored) {}
                } else break;
            }
        } catch (Throwable ignored) {}
        // Entries are ordered by SortComparator3(8); an empty or single-entry list needs no sort.
        if (list.size() > 1) {
            CollectionsKt.sortWith(list, new SortComparator3(8));
        }
        return list;
    }

    public static void deleteEntry(Context context, long id) {
        SharedPreferences sharedPreferences = null;
        try {
            sharedPreferences = EncryptedSharedPreferences.create(
                    context, "ft_journal_enc",
                    new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Throwable ignored) {}
        try {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("ft_journal_plain", 0);
            }
            // The same store fallback as loadEntries is used. apply writes asynchronously, and
            // removing a key that does not exist is harmless.
            sharedPreferences.edit().remove("e_" + id).apply();
        } catch (Throwable ignored) {}
    }
}
