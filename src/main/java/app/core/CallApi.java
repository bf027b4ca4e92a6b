/*
 * Sends authenticated requests to one call service to accept, start, join and poll calls. Every
 * request carries an Authorization header of "Bearer " plus accessToken and runs on the client
 * from httpClient(). acceptCall, initiateCall and notifyJoined post form bodies asynchronously and
 * report through callbacks. fetchCallStatus instead runs a GET synchronously, blocking the calling
 * thread for up to four seconds. The two static methods take the instance as their first argument,
 * this$0, rather than being called on it.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class CallApi {
    public final String accessToken;
    public final Context appContext;

    /**
     * The client is requested from HttpClientProvider2 again on every request, for the application
     * context. ctx.getClass() throws NullPointerException if the context is null.
     */
    public final OkHttpClient httpClient() {
        Context ctx = this.appContext;
        ctx.getClass();
        return HttpClientProvider2.INSTANCE.getDefaultClient(ctx);
    }

    /**
     * A callId of zero or below is rejected without any network traffic: cb gets FALSE at once.
     * Otherwise call_id is posted to the accept action, and JsonResponseCallback4 (mode 4) passes
     * the server's answer to cb.
     */
    public static final void acceptCall(CallApi this$0, int callId) {
        CaseDispatchFunction cb = new CaseDispatchFunction(19);
        if (callId <= 0) {
            cb.invoke(Boolean.FALSE);
            return;
        }
        FormBody bodyAccept = DrawableFactory.addIntField(callId, new FormBody.Builder(), "call_id");
        Request.Builder builderAccept = AppHelpers5.newRequestBuilder("https://calls.example/ajax/api_calls.php?action=accept");
        Request reqAccept = DrawableFactory.buildAuthRequest("Bearer ", this$0.accessToken, builderAccept, "Authorization", bodyAccept);
        OkHttpClient httpClient = this$0.httpClient();
        httpClient.newCall(reqAccept).enqueue(new JsonResponseCallback4(4, cb));
    }

    /**
     * context.getClass() fails fast on a null context. Only the application context is kept, so
     * holding a CallApi does not keep an Activity alive.
     */
    public CallApi(Context context, String accessToken) {
        context.getClass();
        this.accessToken = accessToken;
        this.appContext = context.getApplicationContext();
    }

    /**
     * greetingId must not be null. It is sent only when SoundConfig.greetingSlots contains it, and
     * is silently dropped otherwise.
     */
    public final void initiateCall(int targetUserId, Function2 callback, String callType, String greetingId) {
        greetingId.getClass();
        FormBody.Builder builder = new FormBody.Builder();
        // ViewUtils.addFormFields fills target_user_id from targetUserId and call_type from
        // callType, and returns the builder that must be used from here on.
        builder = ViewUtils.addFormFields(targetUserId, builder, "target_user_id", "call_type", callType);
        if (SoundConfig.greetingSlots.contains(greetingId)) {
            builder.add("greeting", greetingId);
        }
        FormBody body = builder.build();
        Request.Builder reqBuilder = AppHelpers5.newRequestBuilder("https://calls.example/ajax/api_calls.php?action=initiate");
        Request request = DrawableFactory.buildAuthRequest("Bearer ", this.accessToken, reqBuilder, "Authorization", body);
        OkHttpClient client = httpClient();
        // The Function2 callback is adapted through ResponseCallback2 (mode 1) and runs when the
        // enqueued call completes.
        client.newCall(request).enqueue(new ResponseCallback2(callback::invoke, 1));
    }

    /**
     * Returns a Pair2 of (call_status, is_active), or null when callId is not positive, success is
     * false, or anything throws. Missing fields default to "ringing" and true. So a reply of
     * {"success":true} reads as a ringing, active call.
     */
    public static final Pair2 fetchCallStatus(CallApi this$0, int callId) {
        if (callId > 0) {
            try {
                // newBuilder() derives a client with the base settings but a 4000 ms timeout for
                // the whole call, including reading the body.
                OkHttpClient shortClient = this$0.httpClient().newBuilder().callTimeout(4000L, TimeUnit.MILLISECONDS).build();
                Request.Builder builder = new Request.Builder();
                builder = builder.url("https://calls.example/ajax/api_calls.php?action=status&call_id=" + callId);
                builder = builder.header("Authorization", "Bearer ".concat(this$0.accessToken));
                Request request = builder.get().build();
                Response response = shortClient.newCall(request).execute();
                Pair2 result;
                try {
                    ResponseBody responseBody = response.body();
                    // A missing body becomes "". new JSONObject("") then throws, and the outer
                    // catch turns that into a null result.
                    String responseStr = responseBody != null ? responseBody.string() : null;
                    if (responseStr == null) {
                        responseStr = "";
                    }
                    JSONObject json = new JSONObject(responseStr);
                    if (json.optBoolean("success")) {
                        String callStatus = json.optString("call_status", "ringing");
                        Boolean isActive = json.optBoolean("is_active", true);
                        result = new Pair2(callStatus, isActive);
                    } else {
                        result = null;
                    }
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        AppUtils4.closeFinally(response, th);
                        throw th2;
                    }
                }
                // On the normal path the response is closed here, after the body has been fully
                // read.
                response.close();
                return result;
            } catch (Throwable th4) {
                // Any failure yields no status
            }
        }
        return null;
    }

    /**
     * Tells the server that this device has joined the call with the given call key (posted as
     * call_key); the caller does not wait for the answer.
     */
    public final void notifyJoined(CharSequence callKey, okhttp3.Callback callback) {
        // String.valueOf turns a null callKey into the text "null" rather than failing.
        FormBody body = new FormBody.Builder().add("call_key", String.valueOf(callKey)).build();
        Request.Builder builder = AppHelpers5.newRequestBuilder("https://calls.example/ajax/api_calls.php?action=join");
        Request request = DrawableFactory.buildAuthRequest("Bearer ", this.accessToken, builder, "Authorization", body);
        httpClient().newCall(request).enqueue(callback);
    }
}
