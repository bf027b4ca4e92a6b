/*
 * Sends one form POST for the activity's room as a blocking OkHttp call: kind 0 pushes whiteboard
 * JSON in the json field, and any other kind pushes caption text in the text field. Both paths
 * read roomId from the activity, send the token as a Bearer Authorization header, and use the
 * HttpClientProvider2 client for the activity's application context. The whiteboard path ignores
 * the response and every failure. The caption path checks the status code and uses the activity's
 * shared captionErrorShown flag and its handler to report at most one failure per activity to the
 * UI.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import me.velrator.friendstime.NativeCallActivity;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;

public final class ApiPushTask implements Runnable {
    /**
     * Chooses the request: 0 is the whiteboard push, and every other value is the caption push.
     */
    public final int kind;
    public final NativeCallActivity activity;
    public final String payload;
    public final String token;

    public ApiPushTask(NativeCallActivity activity, String payload, String token, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int flags = NativeCallActivity.NO_FLAGS;
                try {
                    FormBody.Builder builder = new FormBody.Builder();
                    String roomId = this.activity.roomId;
                    // An unset roomId raises UninitializedPropertyAccessException, which is a
                    // RuntimeException, so the catch below swallows it and nothing is sent.
                    if (roomId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("roomId");
                        throw null;
                    }
                    FormBody formBody = builder
                            .add("room_id", roomId)
                            .add("json", this.payload)
                            .build();
                    // If token is null, concat throws NullPointerException inside the try, so the
                    // push is dropped the same way.
                    Request request = new Request.Builder()
                            .url("https://service.example/ajax/api_call_whiteboard.php?action=push")
                            .header("Authorization", "Bearer ".concat(this.token))
                            .post(formBody)
                            .build();
                    HttpClientProvider2 httpClientProvider2 = HttpClientProvider2.instance;
                    NativeCallActivity nativeCallActivity = this.activity;
                    Context applicationContext = nativeCallActivity.getApplicationContext();
                    // execute() blocks the calling thread until the server answers; the response
                    // is closed at once and neither its status nor its body is read.
                    Response execute = httpClientProvider2.getDefaultClient(applicationContext).newCall(request).execute();
                    execute.close();
                    return;
                } catch (Exception ignored) {
                    // Network errors, I/O errors and a missing roomId all end here with no logging
                    // and no UI feedback.
                    return;
                }
            }
            default: {
                NativeCallActivity nativeCallActivity2 = this.activity;
                int flags2 = NativeCallActivity.NO_FLAGS;
                try {
                    // Stays empty when the response has no body or reading it fails, and is passed
                    // on like that to the error dispatch.
                    String body = "";
                    FormBody.Builder builder2 = new FormBody.Builder();
                    String roomId2 = nativeCallActivity2.roomId;
                    // Here a missing roomId is caught by the outer catch, so it is logged and can
                    // be reported as a caption error.
                    if (roomId2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("roomId");
                        throw null;
                    }
                    FormBody body2 = builder2
                            .add("room_id", roomId2)
                            .add("text", this.payload)
                            .build();
                    Request request2 = new Request.Builder()
                            .url("https://service.example/ajax/api_call_caption.php?action=push")
                            .header("Authorization", "Bearer ".concat(this.token))
                            .post(body2)
                            .build();
                    HttpClientProvider2 httpClientProvider22 = HttpClientProvider2.instance;
                    Context applicationContext2 = nativeCallActivity2.getApplicationContext();
                    Response response = httpClientProvider22.getDefaultClient(applicationContext2).newCall(request2).execute();
                    int code = response.code();
                    // Errors while reading the body are swallowed locally so they don't divert an
                    // HTTP error into the exception path; the status code still decides below.
                    try {
                        ResponseBody responseBody = response.body();
                        if (responseBody != null) {
                            String responseText = responseBody.string();
                            if (responseText != null) {
                                body = responseText;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // close() runs whether or not the body could be read.
                    response.close();
                    // captionErrorShown is shared by this branch and the exception branch below. Only
                    // the first caption failure per activity is posted to the UI; later ones are
                    // only logged or dropped.
                    if (code != 200 && !nativeCallActivity2.captionErrorShown) {
                        nativeCallActivity2.captionErrorShown = true;
                        // The post moves the UI work onto the handler's thread; UiDispatchTask
                        // gets the status code and the response text, for example 403 and the
                        // server's message.
                        nativeCallActivity2.handler.post(new UiDispatchTask(nativeCallActivity2, code, body, 8));
                    }
                    return;
                } catch (Exception exception2) {
                    // Reached for network or I/O errors, a missing roomId or a null token; unlike
                    // the HTTP-error path, the exception is logged every time, even after the
                    // first report.
                    Log.e(nativeCallActivity2.tag, "Caption push failed", exception2);
                    if (!nativeCallActivity2.captionErrorShown) {
                        nativeCallActivity2.captionErrorShown = true;
                        // ActivityTask4 receives the exception itself instead of a status code and
                        // a body.
                        nativeCallActivity2.handler.post(new ActivityTask4(nativeCallActivity2, exception2, 14));
                    }
                    return;
                }
            }
        }
    }
}
