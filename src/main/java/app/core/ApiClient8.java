/*
 * Sends one request to the settings API endpoint, with action in the query string and the stored
 * session token as a Bearer Authorization header, and reports to valueTransform. A null or blank
 * token skips the network: the callback gets null at once on the caller's thread and nothing is
 * queued. A form body makes the request a POST, otherwise it is a GET. The call is queued on the
 * shared default OkHttp client, so the result arrives later through ResponseCallback4, not from
 * this method.
 */
package app.core;

import android.content.Context;

import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * HTTP-Client (okhttp) für api_settings.php mit
 * Token-Authentifizierung. Ohne Token wird der
 * Callback direkt mit null aufgerufen.
 */
public abstract class ApiClient8 {

    public static void sendRequest(
            Context context,
            String action,
            FormBody formBody,
            ValueTransform valueTransform
    ) {
        // The session store and the HTTP client both get the application context, not the caller's
        // context.
        Context applicationContext =
                context.getApplicationContext();
        SessionStore sessionStore =
                new SessionStore(
                        Objects.requireNonNull(
                                applicationContext));
        String token =
                sessionStore.getAuthToken();
        boolean isTokenBlank;

        if (token == null) {
            isTokenBlank = true;
        } else {
            isTokenBlank =
                    StringUtils.isBlank(token);
        }

        if (isTokenBlank) {
            valueTransform.invoke(null);
            return;
        }


        // The action is appended without encoding, e.g. "load" gives action=load, so it must
        // already be a valid query value.
        String url = "https://app.example/ajax/api_settings.php?action="
                .concat(action);
        Request.Builder requestBuilder =
                new Request.Builder()
                        .url(url)
                        .header(
                                "Authorization",
                                "Bearer ".concat(token)
                        );
        if (formBody != null) {
            requestBuilder.post(formBody);
        } else {
            requestBuilder.get();
        }

        Request request =
                requestBuilder.build();

        HttpClientProvider2.instance
                .getDefaultClient(
                        applicationContext)
                .newCall(request)
                .enqueue(new ResponseCallback4(13,
                        valueTransform));
    }
}
