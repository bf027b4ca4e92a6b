/*
 * Holds notification preference flags and sends a bearer-authenticated form post to the
 * notification-prefs set action. OkHttp enqueues the call, and the outcome reaches the caller
 * through SavePrefsCallback.
 */
package app.core;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NotificationPrefsClient {
    /**
     * The flags start with pending false and both email and push enabled. savePrefs neither reads
     * nor writes them.
     */
    public boolean pending = false;
    public final SynchronizedLazy client;
    public boolean emailEnabled = true;
    public boolean pushEnabled = true;
    public final String token;

    public NotificationPrefsClient(String token) {
        this.token = token;
        // The client is created through a SynchronizedLazy and fetched with getValue on each save.
        this.client = new SynchronizedLazy(new ExecutorFactory(7));
    }

    public final void savePrefs(FormBody.Builder form, ResultCallback4 callback) {
        Request request = DrawableFactory.buildPost(form,
                StringBuilders.newRequestBuilder("https://social.example/ajax/api_notification_prefs.php?action=set")
                .header("Authorization", "Bearer ".concat(this.token)));
        ((OkHttpClient)this.client.getValue()).newCall(request).enqueue(new SavePrefsCallback(callback));
    }
}
