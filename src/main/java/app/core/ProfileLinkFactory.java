package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The local copy of the own notes about friends, kept encrypted on the device (AES-256 under a
 * Keystore master key): one entry per friend with their display name, the note and when it was
 * stored. The notes list shows it before the server answers, and it is all that is shown offline.
 */
public final class ProfileLinkFactory {
    private static final String PREFS = "ft_friend_notes";
    private static final String KEY = "notes";
    private static final Object lock = new Object();

    private ProfileLinkFactory() {
    }

    /** Null when the encrypted store cannot be opened; nothing is then read or written. */
    private static SharedPreferences store(Context context) {
        try {
            Context app = context.getApplicationContext();
            MasterKey masterKey = new MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            return EncryptedSharedPreferences.create(app, PREFS, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable t) {
            return null;
        }
    }

    private static JSONObject readAll(SharedPreferences prefs) {
        try {
            return new JSONObject(prefs.getString(KEY, "{}"));
        } catch (Throwable t) {
            return new JSONObject();
        }
    }

    /**
     * Stores the note about userId under the friend's name; a blank note removes the entry. A
     * null name keeps the one stored before.
     */
    public static void storeNote(Context context, int userId, String note, String displayName) {
        synchronized (lock) {
            SharedPreferences prefs = store(context);
            if (prefs == null) {
                return;
            }
            JSONObject all = readAll(prefs);
            String key = String.valueOf(userId);
            try {
                if (note == null || note.trim().isEmpty()) {
                    all.remove(key);
                } else {
                    JSONObject old = all.optJSONObject(key);
                    String name = displayName != null ? displayName : (old != null ? old.optString("name", "") : "");
                    all.put(key, new JSONObject().put("name", name).put("note", note).put("t", System.currentTimeMillis()));
                }
            } catch (Throwable ignored) {
                return;
            }
            prefs.edit().putString(KEY, all.toString()).apply();
        }
    }

    /** The same as storeNote, under the name the sync of server notes uses. */
    public static void saveNote(Context context, int userId, String note, String displayName) {
        storeNote(context, userId, note, displayName);
    }

    /** All stored notes as NoteListItem rows, the most recently stored first. */
    public static ArrayList<Object> loadNotes(Context context) {
        ArrayList<Object> rows = new ArrayList<>();
        synchronized (lock) {
            SharedPreferences prefs = store(context);
            if (prefs == null) {
                return rows;
            }
            JSONObject all = readAll(prefs);
            ArrayList<Object[]> entries = new ArrayList<>();
            Iterator<String> keys = all.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject entry = all.optJSONObject(key);
                int userId;
                try {
                    userId = Integer.parseInt(key);
                } catch (NumberFormatException e) {
                    continue;
                }
                if (entry == null) {
                    continue;
                }
                entries.add(new Object[]{entry.optLong("t", 0L),
                        new NoteListItem(userId, entry.optString("name", ""), entry.optString("note", ""))});
            }
            Collections.sort(entries, (a, b) -> Long.compare((Long) b[0], (Long) a[0]));
            for (Object[] e : entries) {
                rows.add(e[1]);
            }
        }
        return rows;
    }

    /** The stored notes for the notes screen, shown before the server answers. */
    public static ArrayList<Object> readCache(Context context) {
        return loadNotes(context);
    }

    /**
     * The web address of a user's profile, as copied or shared from the profile menu, e.g.
     * "https://app.example/profile.php?id=42". An id of 0 or below has no profile and gives "".
     */
    public static String buildLink(int userId, Context context) {
        if (userId <= 0) {
            return "";
        }
        return "https://app.example/profile.php?id=" + userId;
    }

    /** The same profile address as {@link #buildLink}. */
    public static String buildProfileLink(int userId, Context context) {
        return buildLink(userId, context);
    }
}
