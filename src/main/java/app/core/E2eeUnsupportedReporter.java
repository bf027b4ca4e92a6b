/*
 * Sends a one-off report that end-to-end encryption was unsupported in a room. It reads the stored
 * auth token and returns silently if there is none. It then reduces the raw error to a short token
 * and hands the token and a small JSON body to ActivityDispatchTask on a new thread.
 */
package app.core;

import android.content.Context;

import java.io.IOException;
import java.util.Objects;

import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class E2eeUnsupportedReporter {

    public static void reportE2eeUnsupported(Context context, String roomId, String rawErrorMessage) throws IOException, JSONException {

        // Throws NullPointerException at once when roomId is null.
        roomId.getClass();

        SessionManager session = new SessionManager(Objects.requireNonNull(context.getApplicationContext()));
        String version = session.getAuthToken();

        if (version == null) {
            return;
        }

        String normalizedError = "";
        // Keeps only lowercase ASCII letters ('{' is the character after 'z') and underscores,
        // then takes the first 16. For example, "Olm_Error: bad key" becomes "lm_rrorbadkey".
        for (int i = 0; i < rawErrorMessage.length(); i++) {
            char ch = rawErrorMessage.charAt(i);
            if (('a' <= ch && ch < '{') || ch == '_') {
                normalizedError = normalizedError + ch;
            }
        }
        String errorToken = StringsKt.take(normalizedError, 16);

        JSONObject payload = new JSONObject()
            .put("room", roomId)
            .put("outcome", "e2ee_unsupported")
            .put("pf", "app")
            .put("combo", "unk")
            .put("parts", 2)
            .put("reason", errorToken);

        String body = payload.toString();

        new Thread(new ActivityDispatchTask(version, body)).start();
    }

    public static final SynchronizedLazy defaultBus = new SynchronizedLazy(new ClickListener2(16));
}
