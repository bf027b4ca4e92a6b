/*
 * Parses OkHttp replies to two live-stream requests of LiveStreamPlayerActivity, chosen by kind.
 * Kind 0 reads success, message and whether the reason is slots_full. Any other kind reads
 * success, an error code, a message, the open-request count and the caller's own request. Each
 * path reads the body as text, closes the response, and parses it with org.json while swallowing
 * errors. It then posts a task carrying the results, the tag and the view to the activity's
 * mainHandler. Transport failures post LiveRequestFailedTask, variant 0 or 1, the same way.
 */
package app.core;


import android.view.View;

import java.io.IOException;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamRequestCallback implements Callback {
    public final int kind;
    public final LiveStreamPlayerActivity activity;
    public final View view;
    public final String tag;

    public LiveStreamRequestCallback(LiveStreamPlayerActivity activity, View view, String tag, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
        this.tag = tag;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        switch (this.kind) {
            case 0: {
                this.activity.mainHandler.post(new LiveRequestFailedTask(this.activity, this.view, 0));
                return;
            }
            default: {
                this.activity.mainHandler.post(new LiveRequestFailedTask(this.activity, this.view, 1));
                return;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String bodyText;
        switch (this.kind) {
            case 0: {
                // The status code is taken before the body is read and the response closed.
                int statusCode = DrawableFactory.statusCode(call, response);
                try {
                    ResponseBody body = response.body();
                    bodyText = body != null ? body.string() : null;
                    // A missing body or a read error becomes an empty string, which then fails
                    // JSON parsing and leaves the defaults in place.
                    if (bodyText == null) {
                        bodyText = "";
                    }
                } catch (Exception ignored) {
                    bodyText = "";
                }
                response.close();
                BooleanHolder success = new BooleanHolder();
                ResultHolder2 message = new ResultHolder2();
                message.value = "";
                BooleanHolder slotsFull = new BooleanHolder();
                try {
                    JSONObject json = new JSONObject(bodyText);
                    success.value = json.optBoolean("success");
                    message.value = json.optString("message");
                    // slotsFull is true only for a reason of exactly "slots_full"; an absent
                    // reason reads as empty and gives false.
                    slotsFull.value = Intrinsics.areEqual(json.optString("reason"), "slots_full");
                } catch (Exception ignored) {
                }
                this.activity.mainHandler.post(new DispatchTask(success, this.view, this.activity, this.tag, slotsFull, statusCode, message));
                return;
            }
            default: {
                try {
                    ResponseBody body = response.body();
                    bodyText = body != null ? body.string() : null;
                    if (bodyText == null) {
                        bodyText = "";
                    }
                } catch (Exception ignored) {
                    bodyText = "";
                }
                // close is guarded here so an exception from it cannot stop the task from being
                // posted.
                try {
                    response.close();
                } catch (Throwable ignored) {
                }
                Ref.BooleanRef success = new Ref.BooleanRef();
                Ref.ObjectRef errorCode = new Ref.ObjectRef();
                errorCode.element = "";
                Ref.ObjectRef message = new Ref.ObjectRef();
                message.element = "";
                Ref.IntRef myRequestId = new Ref.IntRef();
                Ref.IntRef pendingRequestCount = new Ref.IntRef();
                Ref.ObjectRef myRequestMessage = new Ref.ObjectRef();
                myRequestMessage.element = "";
                try {
                    JSONObject json = new JSONObject(bodyText);
                    success.element = json.optBoolean("success");
                    errorCode.element = json.optString("error_code", "");
                    String messageText = json.optString("message", "");
                    // A blank message falls back to the "error" field, so text under either key
                    // reaches the task.
                    if (StringChecks.isBlank(messageText)) {
                        messageText = json.optString("error", "");
                    }
                    message.element = messageText;
                    pendingRequestCount.element = json.optInt("anzahl_offen", 0);
                    // A JSON null for "meine_anfrage" is treated like a missing object, leaving
                    // myRequestId 0 and myRequestMessage empty.
                    JSONObject myRequest = json.isNull("meine_anfrage") ? null : json.optJSONObject("meine_anfrage");
                    if (myRequest != null) {
                        myRequestId.element = myRequest.optInt("id");
                        myRequestMessage.element = myRequest.optString("nachricht", "");
                    }
                    // A failed reply whose "verfuegbar" is present and false is reported as
                    // "unavailable", overriding error_code; a successful reply keeps its code.
                    if (!success.element && json.has("verfuegbar") && !json.optBoolean("verfuegbar", true)) {
                        errorCode.element = "unavailable";
                    }
                } catch (Exception ignored) {
                    // Any parse failure, including the empty body from a failed read, also yields
                    // "unavailable"; fields set before the failure keep their values.
                    errorCode.element = "unavailable";
                }
                this.activity.mainHandler.post(new LiveStreamTask(this.activity, success, errorCode, myRequestId, myRequestMessage, this.tag, pendingRequestCount, this.view, message));
                return;
            }
        }
    }
}
