/*
 * Keeps reminders as a JSON array string under the key "list" in encrypted SharedPreferences. The
 * store is created lazily once and shared through a volatile static field. loadReminders parses
 * that string and drops invalid entries. saveReminders sorts the list, keeps at most 100 entries
 * and commits synchronously. findReminder and removeReminder hold lock around their read or
 * read-modify-write. Errors are swallowed: loading yields what was parsed, and saving returns
 * false.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.CollectionsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ReminderStore {
    /**
     * Guards lazy creation of prefs and the read-modify-write in removeReminder; Java monitors are
     * reentrant, so getPrefs can take it again from inside findReminder.
     */
    public static final Object lock = new Object();
    /**
     * Volatile so the unlocked fast path in getPrefs sees a fully published instance.
     */
    public static volatile SharedPreferences prefs;

    public static final TaskItem findReminder(Context context, int i, int i2, int i4) {
        TaskItem taskItem;
        synchronized (lock) {
            Iterator it = loadReminders(context).iterator();
            while (true) {
                if (!it.hasNext()) {
                    taskItem = null;
                    break;
                }
                Object next = it.next();
                TaskItem taskItem2 = (TaskItem) next;
                // A positive i2 is matched as a group with peer 0; otherwise i is matched as the
                // peer with group 0. Example: i=5, i2=0, i4=9 matches peer 5, group 0, msg 9,
                // while i=5, i2=12 matches peer 0, group 12.
                if (taskItem2.msg == i4 && taskItem2.peer == (i2 > 0 ? 0 : i) && taskItem2.group == (i2 < 0 ? 0 : i2)) {
                    taskItem = taskItem2;
                    break;
                }
            }
        }
        return taskItem;
    }

    public static final ArrayList loadReminders(Context context) {
        ArrayList arrayList = new ArrayList();
        try {
            SharedPreferences prefs2 = getPrefs(context);
            String string = prefs2 != null ? prefs2.getString("list", null) : null;
            // No preferences or no stored list yields an empty list.
            if (string == null) {
                return arrayList;
            }
            // Malformed JSON lands in the catch and returns whatever was collected, which is empty
            // if the array itself never parsed.
            JSONArray jSONArray = new JSONArray(string);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                TaskItem parseReminder = parseReminder(jSONArray.optJSONObject(i));
                if (parseReminder != null) {
                    arrayList.add(parseReminder);
                }
            }
        } catch (Throwable unused) {
        }
        return arrayList;
    }

    public static final void removeReminder(Context context, long j) {
        synchronized (lock) {
            ArrayList arrayList = new ArrayList();
            Iterator it = loadReminders(context).iterator();
            while (it.hasNext()) {
                Object next = it.next();
                // Every entry with this id is dropped, including duplicates.
                if (((TaskItem) next).id != j) {
                    arrayList.add(next);
                }
            }
            // Entries keep their load order here, but saveReminders re-sorts them before storing.
            saveReminders(context, arrayList);
        }
    }

    public static final TaskItem parseReminder(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // Missing numeric keys read as 0 and missing strings as empty.
        long optLong = jSONObject.optLong("i");
        int optInt = jSONObject.optInt("p");
        int optInt2 = jSONObject.optInt("g");
        String optString = jSONObject.optString("n", "");
        optString.getClass();
        int optInt4 = jSONObject.optInt("m");
        String optString2 = jSONObject.optString("t", "");
        optString2.getClass();
        long optLong2 = jSONObject.optLong("a");
        TaskItem taskItem = new TaskItem(optLong, optInt, optInt2, optString, optInt4, optString2, optLong2, jSONObject.optBoolean("e", false));
        // An entry is valid only with a nonzero id, a positive m, a positive p or g, and a
        // non-empty t. Example: {"i":1,"p":3,"m":4,"t":"x"} passes, but the same object without
        // "t" is dropped.
        if (optLong == 0 || optInt4 <= 0 || (optInt <= 0 && optInt2 <= 0) || optString2.length() <= 0) {
            return null;
        }
        return taskItem;
    }

    public static final SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences;
        SharedPreferences sharedPreferences2 = prefs;
        if (sharedPreferences2 != null) {
            return sharedPreferences2;
        }
        synchronized (lock) {
            SharedPreferences prefs2 = prefs;
            // A second check under the lock ensures only one thread builds the encrypted store.
            if (prefs2 == null) {
                try {
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        // The application context is used so the static preferences do not hold a
                        // shorter-lived context.
                        context = applicationContext;
                    }
                    MasterKey build = new MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
                    prefs = EncryptedSharedPreferences.create(context, "ft_merk_aufgaben_enc", build, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
                    sharedPreferences = prefs;
                } catch (Throwable unused) {
                    // A failed creation is not cached, so a later call tries again; callers treat
                    // null as no storage.
                    sharedPreferences = null;
                }
            } else {
                sharedPreferences = prefs2;
            }
        }
        return sharedPreferences;
    }

    public static final boolean saveReminders(Context context, ArrayList arrayList) {
        try {
            JSONArray jSONArray = new JSONArray();
            // Stores at most 100 entries, in sorted order
            Iterator it = CollectionsKt.take(CollectionsKt.sortedWith(arrayList, new SortComparator3(22)), 100).iterator();
            while (it.hasNext()) {
                jSONArray.put(((TaskItem) it.next()).toJson());
            }
            SharedPreferences prefs2 = getPrefs(context);
            if (prefs2 != null) {
                SharedPreferences.Editor edit = prefs2.edit();
                if (edit != null) {
                    SharedPreferences.Editor putString = edit.putString("list", jSONArray.toString());
                    if (putString != null) {
                        // commit writes synchronously and reports whether the write succeeded.
                        return putString.commit();
                    }
                    return false;
                }
                return false;
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }
}
