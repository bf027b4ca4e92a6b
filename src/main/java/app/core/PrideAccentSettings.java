/*
 * Holds the accent colour palette and posts the user's on/off choice for it to the server.
 */
package app.core;

import android.content.Context;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

public abstract class PrideAccentSettings {
    public static final int[] DEFAULT_ACCENT_COLORS = {-1834237, -29696, -4864, -16744410, -16757249, -9107577};

    /**
     * volatile makes a newly assigned array visible to all threads. The field starts as the very
     * same array object as DEFAULT_ACCENT_COLORS.
     */
    public static volatile int[] currentAccentColors = DEFAULT_ACCENT_COLORS;

    // Sends the setting to the server; failures are ignored
    public static final void setPrideAccent(Context context, boolean z) {
        try {
            String authToken = new SessionStore(context).getAuthToken();
            // Nothing is sent without a non-blank token. The request is enqueued, so it runs off
            // the calling thread and this method returns before any response arrives.
            if (authToken != null && !StringsKt.isBlank(authToken)) {
                FormBody build = new FormBody.Builder().add("enabled", z ? "1" : "0").build();
                Request.Builder builder = new Request.Builder();
                builder.url("https://app.example/ajax/api_settings.php?action=set_pride_accent");
                builder.header("Authorization", "Bearer " + authToken);
                builder.post(build);
                HttpClients.instance.getDefaultClient(context).newCall(builder.build()).enqueue(new MultiTypeHelper(13));
            }
        } catch (Throwable unused) {
        }
    }
}
