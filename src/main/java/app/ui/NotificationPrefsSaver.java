package app.ui;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.LazyValue;
import app.core.SavePrefsCallback;

/**
 * Sends notification preference changes to the server.
 */
public final class NotificationPrefsSaver {

    public final String token;
    public final LazyValue client;
    /**
     * Both channels start enabled, and dirty starts false.
     */
    public boolean emailEnabled = true;
    public boolean pushEnabled = true;
    public boolean dirty;

    public NotificationPrefsSaver(String token) {
        this.token = token;
        // The HTTP client is built on first use.
        client = new LazyValue<OkHttpClient>(OkHttpClient::new);
    }

    public final void sendPrefs(FormBody.Builder builder, final TwoArgCallback onDone) {
        // Every request carries the token as a bearer header, and the result reaches onDone
        // through SavePrefsCallback.
        Request request = ShapeFactory.buildRequest(builder, HttpUrls.requestBuilder("https://app.example/ajax/api_notification_prefs.php?action=set").header("Authorization", "Bearer ".concat(token)));
        ((OkHttpClient) client.getValue()).newCall(request).enqueue(new SavePrefsCallback(onDone));
    }
}
