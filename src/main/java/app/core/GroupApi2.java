/*
 * Supports group-extras calls. It parses a pin JSON object into a PinItem, builds the endpoint URL
 * with action and group_id, and sends an authorized request whose outcome reaches a
 * ResultCallback4. sendRequest adds the bearer token and posts only when a form body is given. A
 * request that fails to build is reported through the same callback and no call is made.
 */
package app.core;

import android.content.Context;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public final class GroupApi2 {
    public final Context context;
    public final String token;

    public GroupApi2(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    public static PinItem parseItem(JSONObject object) {
        String trim = StringsKt.trim(optStringOrEmpty(object, "url")).toString();
        // Only http(s) links are kept
        if (!StringsKt.startsWith(trim, "https://", true) && !StringsKt.startsWith(trim, "http://", true)) {
            trim = null;
        }
        return new PinItem(object.optInt("id"), optStringOrEmpty(object, "title"), optStringOrEmpty(object, "content"), trim, optStringOrEmpty(object, "created_at"));
    }

    /**
     * Returns an empty string for a missing key, a JSON null, or the literal text "null".
     */
    public static String optStringOrEmpty(JSONObject object, String key) {
        if (object.isNull(key)) {
            return "";
        }
        String optString = object.optString(key, "");
        if (Intrinsics.areEqual(optString, "null")) {
            optString = "";
        }
        return optString;
    }

    public static String buildGroupExtrasUrl(int groupId, String action) {
        HttpUrl parse = HttpUrl.Companion.parse("https://app.example/ajax/api_group_extras.php");
        if (parse != null) {
            HttpUrl.Builder newBuilder = parse.newBuilder();
            if (newBuilder != null) {
                newBuilder.addQueryParameter("action", action);
                newBuilder.addQueryParameter("group_id", String.valueOf(groupId));
                String httpUrl = newBuilder.build().toString();
                return httpUrl;
            }
        }
        // Reached only if the fixed URL fails to parse. The action is then concatenated into the
        // query without encoding.
        return AppHelpers5.concatWithInt("https://app.example/ajax/api_group_extras.php?action=", action, "&group_id=", groupId);
    }

    public final void sendRequest(String url, FormBody formBody, ResultCallback4 resultCallback4) {
        Request.Builder newRequestBuilder = AppHelpers5.newRequestBuilder(url);
        // The token is sent as a bearer Authorization header on every request.
        newRequestBuilder.header("Authorization", "Bearer ".concat(this.token));
        if (formBody != null) {
            newRequestBuilder.post(formBody);
        }
        Request request;
        try {
            request = newRequestBuilder.build();
        } catch (Exception e) {
            // A failed build reaches the callback as (null, 0).
            resultCallback4.invoke(null, 0);
            return;
        }

        OkHttpClient okHttpClient = HttpClientProvider2.INSTANCE.getDefaultClient(this.context);
        Call call = okHttpClient.newCall(request);
        // The call runs asynchronously, and ApiCallback5 passes the outcome to resultCallback4
        // when OkHttp completes it.
        call.enqueue(new ApiCallback5(resultCallback4, 5));
    }
}
