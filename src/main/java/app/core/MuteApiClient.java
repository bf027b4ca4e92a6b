/*
 * Posts one action about a user to the mute endpoint with the session token as a bearer header,
 * and reports the outcome through a callback. The OkHttp client is fetched lazily from
 * AuthApi.getClient on the first request and reused afterwards. send only forwards to postAction.
 */
package app.core;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * The mute list's API (api_mute.php) for one session token. postAction sends an action such as
 * "unmute" for a user and answers (success, error message or null) on the calling thread of
 * OkHttp; callers post to their own handler.
 */
public final class MuteApiClient {
    public final String token;
    public final Lazy<OkHttpClient> httpClient = LazyKt.lazy(AuthApi::getClient);

    public MuteApiClient(String token) {
        this.token = token;
    }

    public final void postAction(String action, int userId, ResultCallback4 callback) {
        // The user id travels as a form field, while the action is appended to the query string.
        FormBody body = new FormBody.Builder().add("user_id", String.valueOf(userId)).build();
        Request request = new Request.Builder()
                .url("https://social.example/ajax/api_mute.php?action=" + action)
                .header("Authorization", "Bearer " + this.token)
                .post(body)
                .build();
        this.httpClient.getValue().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports false with the exception message, or an empty string
                // when it has none.
                callback.invoke(Boolean.FALSE, e.getMessage() != null ? e.getMessage() : "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                // try-with-resources closes the response; a read failure leaves text null, which
                // is handled like a non-JSON answer.
                try (Response r = response) {
                    ResponseBody responseBody = r.body();
                    text = responseBody != null ? responseBody.string() : null;
                } catch (IOException ignored) {
                }
                JSONObject json = null;
                try {
                    json = text != null ? new JSONObject(text) : null;
                } catch (Exception ignored) {
                }
                // Success needs a JSON body whose success is true; otherwise the message comes
                // from message, then error, then empty, so a body {"success":false,"error":"x"}
                // reports false and x.
                if (json != null && json.optBoolean("success")) {
                    callback.invoke(Boolean.TRUE, null);
                } else {
                    String message = json != null ? json.optString("message", json.optString("error", "")) : "";
                    callback.invoke(Boolean.FALSE, message);
                }
            }
        });
    }

    /** The same request as postAction. */
    public final void send(String action, int userId, ResultCallback4 callback) {
        postAction(action, userId, callback);
    }
}
