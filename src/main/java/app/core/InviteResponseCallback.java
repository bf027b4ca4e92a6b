/*
 * OkHttp callback for requests made from the live camera screen. Its three kinds cover guest
 * invites, the go-live start call, and a plain request whose outcome is only logged under a tag.
 * OkHttp calls these methods on its own threads, so each branch reads and closes the response
 * there and posts all view work to the activity's main handler. For kinds 0 and 1 the posted work
 * returns early if the activity is finishing or destroyed. A network failure goes to onFailure,
 * while every HTTP answer, including error codes, arrives in onResponse.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveCameraActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class InviteResponseCallback implements Callback {
    public final int kind;

    public final LiveCameraActivity activity;

    /**
     * Kind 0 uses this as the invited guest's name, kind 1 as the failure location shown in the
     * error, and the default kind as the diagnostics event name.
     */
    public final String tag;

    public InviteResponseCallback(LiveCameraActivity liveCameraActivity, String tag, int kind) {
        this.kind = kind;
        this.activity = liveCameraActivity;
        this.tag = tag;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException exception) {
        int kind = this.kind;
        LiveCameraActivity liveCameraActivity = this.activity;
        // The getClass calls are null checks on the OkHttp arguments.
        call.getClass();
        exception.getClass();
        switch (kind) {
            case 0:
                // An invite failure is logged with the exception message before the follow-up task
                // is posted.
                LiveDiagnostics liveDiagnostics = LiveDiagnostics.lock;
                LiveDiagnostics.event("guest_invite_fail", "net: " + exception.getMessage());
                liveCameraActivity.mainHandler.post(new LiveCameraTask4(liveCameraActivity, 19));
                return;
            case 1:
                liveCameraActivity.mainHandler.post(new LiveCameraErrorTask(liveCameraActivity, exception, 0));
                return;
            default:
                liveCameraActivity.mainHandler.post(new LiveCameraRunnable(liveCameraActivity, 7));
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        int kind = this.kind;
        String bodyText = "";
        switch (kind) {
            case 0: {
                call.getClass();
                response.getClass();
                String text;
                // A read failure or a missing body leaves an empty string. JSON parsing below then
                // fails and the defaults stand.
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                        if (text == null) {
                            text = "";
                        }
                    } else {
                        text = "";
                    }
                } catch (Exception e) {
                    text = "";
                }
                // The body is read in full before the response is closed; the status code is still
                // readable afterwards.
                response.close();
                // The holders give the posted lambda fixed references whose values are filled in
                // afterwards. success defaults to false and message to empty when the body is not
                // JSON.
                BooleanHolder success = new BooleanHolder();
                StringHolder message = new StringHolder();
                message.value = "";
                try {
                    JSONObject object = new JSONObject(text);
                    success.value = object.optBoolean("success");
                    // optString returns an empty string for a missing key, so message is never
                    // null after a successful parse.
                    String serverMessage = object.optString("message");
                    serverMessage.getClass();
                    message.value = serverMessage;
                } catch (Exception e) {
                }
                LiveDiagnostics liveDiagnostics = LiveDiagnostics.lock;
                // The log shows the server message or, when that is blank, the first 120
                // characters of the raw body.
                LiveDiagnostics.event("guest_invite_resp",
                        "http=" + response.code() + " ok=" + success.value + " msg="
                        + (!StringUtils.isBlank((CharSequence) message.value) ? (String) message.value : StringsKt.take(text, 120)));
                LiveCameraActivity liveCameraActivity = this.activity;
                String guestName = this.tag;
                // On the main thread: a sent invite names the guest, a refused one shows the
                // server's message (or the generic invite error when it gave none).
                liveCameraActivity.mainHandler.post(() -> {
                    if (liveCameraActivity.isFinishing() || liveCameraActivity.isDestroyed()) {
                        return;
                    }
                    String serverText = (String) message.value;
                    String shown;
                    if (success.value) {
                        // A blank guest name is replaced by an empty string in the message.
                        shown = liveCameraActivity.getString(me.velrator.friendstime.R.string.live_invite_sent, StringUtils.isBlank(guestName) ? "" : guestName);
                    } else if (serverText != null && !StringsKt.isBlank(serverText)) {
                        shown = serverText;
                    } else {
                        shown = liveCameraActivity.getString(me.velrator.friendstime.R.string.live_invite_error_generic);
                    }
                    android.widget.Toast.makeText(liveCameraActivity, shown, android.widget.Toast.LENGTH_SHORT).show();
                });
                return;
            }
            case 1: {
                LiveCameraActivity liveCameraActivity = this.activity;
                call.getClass();
                response.getClass();
                // A read failure leaves bodyText empty. That then fails JSON parsing and takes the
                // error-dialog path.
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String text = body.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                } catch (Exception e) {
                }
                // The code is read before closing so the posted lambdas can still use it.
                int code = response.code();
                response.close();
                StringsKt.take(bodyText, 500);
                try {
                    JSONObject object = new JSONObject(bodyText);
                    Handler handler = liveCameraActivity.mainHandler;
                    String tag = this.tag;
                    String rawText = bodyText;
                    // The start answer: a stream id takes over the stream (applyJoinResult) and the
                    // live updates start; otherwise the loader goes, the button works again and
                    // the server's message is shown with where it failed (tag) and the HTTP code.
                    handler.post(() -> {
                        if (liveCameraActivity.isFinishing() || liveCameraActivity.isDestroyed()) {
                            return;
                        }
                        liveCameraActivity.loader.setVisibility(android.view.View.GONE);
                        // Success needs a 2xx code, a success flag that is true or absent, and a
                        // positive stream id. When the stream_id key is missing, the activity's
                        // current id is used instead. For example, code 200 with stream_id 0
                        // fails, while code 200 with no stream_id succeeds only if the activity
                        // already holds an id above zero.
                        if (code >= 200 && code < 300 && object.optBoolean("success", true) && object.optInt("stream_id", liveCameraActivity.streamId) > 0) {
                            LiveCameraActivity.applyJoinResult(liveCameraActivity, object);
                            liveCameraActivity.startLiveUpdates();
                        } else {
                            liveCameraActivity.goLiveBtn.setEnabled(true);
                            LiveCameraActivity.showStringMessage(liveCameraActivity, liveCameraActivity.getString(2131958230),
                                    object.optString("message"), tag, "HTTP " + code + (StringUtils.isBlank(rawText) ? "" : ": " + StringsKt.take(rawText, 500)));
                        }
                    });
                } catch (Exception e) {
                    String rawText = bodyText;
                    // Not JSON: the same failure as a network error, with the status and raw text.
                    liveCameraActivity.mainHandler.post(() -> {
                        if (liveCameraActivity.isFinishing() || liveCameraActivity.isDestroyed()) {
                            return;
                        }
                        liveCameraActivity.loader.setVisibility(android.view.View.GONE);
                        liveCameraActivity.goLiveBtn.setEnabled(true);
                        LiveCameraActivity.showErrorDialog(liveCameraActivity, liveCameraActivity.getString(2131958230),
                                liveCameraActivity.getString(2131958233), "HTTP " + code, StringsKt.take(rawText, 500));
                    });
                }
                return;
            }
            default: {
                call.getClass();
                response.getClass();
                // isSuccessful means a 2xx code. It is read before the response is closed.
                boolean successful = response.isSuccessful();
                response.close();
                LiveCameraActivity liveCameraActivity = this.activity;
                String tag = this.tag;
                // Only a refused request is reported, with the same toast as a network failure;
                // the diagnostics log gets the outcome under the tag.
                liveCameraActivity.mainHandler.post(() -> {
                    LiveDiagnostics.event(tag, "ok=" + successful);
                    if (!successful) {
                        AppHelpers5.showResToast(liveCameraActivity, 2131957805, liveCameraActivity);
                    }
                });
                return;
            }
        }
    }
}
