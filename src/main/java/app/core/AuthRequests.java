package app.core;

import android.content.Context;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests carry the token as "Bearer <token>" in the Authorization header.
 */
public abstract class AuthRequests {
    public static final void sendRequest(Context context, String baseUrl, String token, String method, RequestBody body, ResultCallback resultCallback) {
        Request.Builder builder = RequestUtils.addHeader("Bearer ", token, RequestHelpers.newRequestBuilder(baseUrl), "Authorization");
        // Only the exact string "POST" attaches a body, and a null body is replaced by an empty
        // one. Any other method string adds no body here.
        if (method.equals("POST")) {
            if (body == null) {
                body = DrawableFactory.emptyBody(null, 1, null);
            }
            builder.post(body);
        }
        // The call is enqueued, so resultCallback runs asynchronously, not before this method
        // returns. It gets the reply's JSON object, or null when the call or parsing fails.
        HttpClientProvider.instance.getDefaultClient(context).newCall(builder.build()).enqueue(new JsonResponseCallback4(1, json -> resultCallback.invoke(json, null)));
    }

    public static void getAuthenticated(ActionHost themedActivity, String str, String str2, ResultCallback resultCallback) {
        sendRequest(themedActivity, str, str2, "GET", null, resultCallback);
    }
}
