/*
 * Keeps peer display names in the "ft_peer_names" SharedPreferences file, keyed by the decimal
 * user id. requestName answers from that cache when it can. Otherwise it starts an asynchronous
 * OkHttp GET for the user snapshot, authorised with the session's bearer token, and hands the
 * response to a MultiCallback. pendingLookups holds the ids with a lookup under way, so the same
 * id is not fetched twice at once. storeName writes trimmed names. Read and write errors are
 * logged and swallowed.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.StringsKt;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public abstract class PeerNameCache {

    public static final Set pendingLookups = Collections.synchronizedSet(new LinkedHashSet());

    public static String loadCachedName(int userId, Context context) {
        try {
            // Ids of 0 or below never touch the preferences. They, and missing or blank stored
            // values, give null.
            if (userId > 0) {
                String str = context.getSharedPreferences("ft_peer_names", 0).getString("" + userId, null);
                if (str != null && !StringsKt.isBlank(str)) {
                    return str;
                }
            }
            return null;
        } catch (Throwable th) {
            AppHelpers5.logWarning("lesen fehlgeschlagen: ", th.getMessage(), "PeerNameCache");
            return null;
        }
    }

    public static void requestName(int userId, Context context, NameListener listener) {
        if (userId <= 0) {
            return;
        }
        String cachedName = loadCachedName(userId, context);
        if (cachedName != null) {
            listener.invoke(cachedName);
            return;
        }
        Integer numValueOf = Integer.valueOf(userId);
        Set set = pendingLookups;
        // add returns false while a lookup for this id is pending. Such a call returns without
        // ever calling its listener.
        if (set.add(numValueOf)) {
            try {
                String authToken = new SessionManager(context).getAuthToken();
                if (authToken == null || StringsKt.isBlank(authToken)) {
                    // Removing the id again lets a later call retry once a token exists.
                    set.remove(Integer.valueOf(userId));
                    return;
                }
                Request requestBuild = new Request.Builder().url("https://social.example/ajax/api_user_snapshot.php?user_id=" + userId).header("Authorization", "Bearer ".concat(authToken)).get().build();
                HttpClientProvider2 httpClientProviderVar = HttpClientProvider2.instance;
                httpClientProviderVar.getDefaultClient(context).newCall(requestBuild).enqueue(new MultiCallback(userId, context, listener));
            } catch (Throwable th) {
                // A failure to start the call also releases the id, so it is not stuck as pending.
                set.remove(Integer.valueOf(userId));
                Log.w("PeerNameCache", "Namensabfrage " + userId + " nicht gestartet: " + th.getMessage());
            }
        }
    }

    public static void storeName(Context context, int i, String str) {
        // Null names and ids of 0 or below are ignored.
        if (i > 0 && str != null) {
            String strTrim = StringsKt.trim(str).toString();
            // A name that trims to nothing, such as three spaces, is not stored.
            if (strTrim.length() <= 0) {
                strTrim = null;
            }
            if (strTrim == null) {
                return;
            }
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ft_peer_names", 0);
                // Skips the write when the same trimmed name is already stored under this id.
                if (Intrinsics.areEqual(sharedPreferences.getString("" + i, null), strTrim)) {
                    return;
                }
                // Once 500 names are stored, the whole cache is dropped before adding more.
                if (sharedPreferences.getAll().size() >= 500) {
                    sharedPreferences.edit().clear().apply();
                }
                sharedPreferences.edit().putString("" + i, strTrim).apply();
            } catch (Throwable th) {
                AppHelpers5.logWarning("schreiben fehlgeschlagen: ", th.getMessage(), "PeerNameCache");
            }
        }
    }
}
