/*
 * Loads account settings from the server using the stored auth token. syncReadReceiptsAccount
 * limits that load to one run per interval, using a timestamp in shared preferences: it checks the
 * timestamp, writes the current time, then calls loadAccountSettings. loadAccountSettings enqueues
 * an authenticated request and leaves the response to MultiCallback, together with a snapshot of
 * version.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

import okhttp3.Request;

public abstract class ReadReceiptSync {
    /**
     * Read once before each request and passed to MultiCallback. volatile makes a write from
     * another thread visible to that read.
     */
    public static volatile int version;

    public static void loadAccountSettings(Context context, ResultCallback2 callback) {
        Context applicationContext = context.getApplicationContext();
        int currentVersion = ReadReceiptSync.version;
        SessionManager sessionManager = new SessionManager(Objects.requireNonNull(applicationContext));
        String authToken = sessionManager.getAuthToken();
        // A missing or blank token sends no request, and the callback is invoked at once on the
        // calling thread with null.
        if (authToken != null) {
            if (StringUtils.isBlank(authToken)) {
                authToken = null;
            }
            if (authToken != null) {
                Request request = ViewUtils.buildBearerRequest("Bearer ", authToken, AppHelpers5.newRequestBuilder("https://service.example/ajax/api_settings.php?action=load"), "Authorization");
                // The request runs asynchronously, so this method returns before any result
                // reaches callback.
                HttpClientProvider2.INSTANCE.getDefaultClient(applicationContext).newCall(request).enqueue(new MultiCallback(callback, applicationContext, currentVersion, 17));
                return;
            }
        }
        callback.invoke(null);
    }

    public static void syncReadReceiptsAccount(Context context) {
        Context applicationContext = context.getApplicationContext();
        long currentTimeMillis = System.currentTimeMillis();
        applicationContext.getClass();
        // Sync at most once every 15 minutes.
        if (currentTimeMillis - applicationContext.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).getLong("read_receipts_account_sync_at", 0L) < 900000L) {
            return;
        }
        // The timestamp is written before the load starts, so a failed load still counts and is
        // not retried until the interval has passed.
        applicationContext.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).edit().putLong("read_receipts_account_sync_at", System.currentTimeMillis()).apply();
        // The load itself stores the setting; nothing more is done with its result here.
        loadAccountSettings(applicationContext, result -> kotlin.Unit.INSTANCE);
    }
}
