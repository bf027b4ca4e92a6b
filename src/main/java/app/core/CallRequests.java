/*
 * Sends two kinds of call-ending notices to the app server: declining a one-to-one call by numeric
 * id, and leaving a group call by room id. Each helper builds a form POST carrying a bearer token
 * in the Authorization header. It then enqueues the request asynchronously on the shared default
 * client with the shared callback. Any exception while building or enqueuing the request is
 * swallowed, so callers get no signal of success or failure.
 */
package app.core;

import android.content.Context;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class CallRequests {
    /** Fire-and-forget: a failure is ignored and a response is only closed (AppHelpers kind 0). */
    public static final AppHelpers callback = new AppHelpers(0);

    public static void declineCall(Context context, int i, String str) {
        // A null token throws here, before the guard below runs.
        str.getClass();
        // Nothing is sent unless the call id is positive and the token is not blank.
        if (i > 0 && !StringUtils.isBlank(str)) {
            try {
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("call_id", String.valueOf(i));
                builder.add("action", "end");
                Request.Builder builder2 = new Request.Builder();
                builder2.url("https://app.example/ajax/video_call_decline.php");
                builder2.header("Authorization", "Bearer ".concat(str));
                builder2.post(builder.build());
                // The application context is passed, so the client lookup does not hold onto an
                // activity.
                OkHttpClient defaultClient = HttpClientProvider2.instance.getDefaultClient(context.getApplicationContext());
                Request build = builder2.build();
                Call newCall = defaultClient.newCall(build);
                newCall.enqueue(callback);
            } catch (Throwable unused) {
            }
        }
    }

    public static void leaveGroupCall(Context context, String str, String str2) {
        String normalize = DrawableFactory.normalize(str2, str2);
        // The room id comes from `DrawableFactory.normalize`. The request is skipped when that
        // result is empty or the token is blank.
        if (normalize.length() != 0 && !StringUtils.isBlank(str)) {
            try {
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("room_id", normalize);
                FormBody build = builder.build();
                Request.Builder builder2 = new Request.Builder();
                builder2.url("https://app.example/ajax/api_call_group.php?action=leave");
                builder2.header("Authorization", "Bearer ".concat(str));
                builder2.post(build);
                OkHttpClient defaultClient = HttpClientProvider2.instance.getDefaultClient(context.getApplicationContext());
                Request build2 = builder2.build();
                Call newCall = defaultClient.newCall(build2);
                newCall.enqueue(callback);
            } catch (Throwable unused) {
            }
        }
    }
}
