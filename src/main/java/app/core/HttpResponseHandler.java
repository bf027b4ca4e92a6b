/*
 * OkHttp callback for the live stream player's requests. An integer kind chosen at construction
 * decides how both failure and response are handled, and a boolean flag is passed along into the
 * UI work. Every branch that reacts does so by posting a runnable to the activity's mainHandler,
 * so the screen is changed on that handler's thread rather than inside the callback. Branches that
 * read a body take the text first, then close the response, then parse JSON. A read or parse error
 * counts as an empty or missing body, so malformed replies end quietly instead of throwing.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class HttpResponseHandler implements Callback {
    public final LiveStreamPlayerActivity activity;
    public final boolean flag;
    public final int kind;

    /**
     * Stores the activity, the flag that is passed on to posted tasks, and the kind that selects
     * the branch.
     */
    public HttpResponseHandler(LiveStreamPlayerActivity liveStreamPlayerActivity, boolean z, int i) {
        this.kind = i;
        this.activity = liveStreamPlayerActivity;
        this.flag = z;
    }

    /**
     * Same as the other constructor with the first two parameters swapped; the fields end up the
     * same.
     */
    public HttpResponseHandler(boolean z, LiveStreamPlayerActivity liveStreamPlayerActivity, int i) {
        this.kind = i;
        this.flag = z;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Kinds 0 and 1 report a failure only when flag is set. Kind 2 posts without the flag.
        // Kind 3 and all other kinds always post and pass the flag on. The IOException itself is
        // never inspected.
        switch (this.kind) {
            case 0:
                LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                boolean z = this.flag;
                if (z) {
                    liveStreamPlayerActivity.mainHandler.post(new LiveStreamTask5(liveStreamPlayerActivity, 19));
                    return;
                }
                return;
            case 1:
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = this.activity;
                boolean z2 = this.flag;
                if (z2) {
                    liveStreamPlayerActivity2.mainHandler.post(new LiveStreamTask5(liveStreamPlayerActivity2, 20));
                    return;
                }
                return;
            case 2:
                LiveStreamPlayerActivity liveStreamPlayerActivity3 = this.activity;
                liveStreamPlayerActivity3.mainHandler.post(new LiveStreamActionRunnable(liveStreamPlayerActivity3, 8));
                return;
            case 3:
                LiveStreamPlayerActivity liveStreamPlayerActivity4 = this.activity;
                boolean z3 = this.flag;
                liveStreamPlayerActivity4.mainHandler.post(new StreamFailureRunnable(liveStreamPlayerActivity4, z3, 2));
                return;
            default:
                LiveStreamPlayerActivity liveStreamPlayerActivity5 = this.activity;
                boolean z4 = this.flag;
                liveStreamPlayerActivity5.mainHandler.post(new StreamFailureRunnable(liveStreamPlayerActivity5, z4, 4));
                return;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (this.kind) {
            // Kind 0 posts an overlay task with ampel and text, each defaulting to empty, plus the
            // flag, but only for a reply whose success is true.
            case 0: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                boolean z = this.flag;
                String bodyText;
                try {
                    ResponseBody responseBody = response.body();
                    // A null body or null text becomes the empty string. An empty string then
                    // fails JSON parsing below, which leaves the object null and ends the branch.
                    bodyText = (responseBody == null || (bodyText = responseBody.string()) == null) ? "" : bodyText;
                } catch (Exception unused) {
                    bodyText = "";
                }
                try {
                    // The close is done separately, so an error while closing cannot throw away
                    // text that was already read.
                    response.close();
                } catch (Throwable unused2) {
                }
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(bodyText);
                } catch (Exception unused3) {
                }
                // A body that cannot be parsed, or a reply whose success is not true, ends here
                // without any UI change.
                if (jSONObject == null || !jSONObject.optBoolean("success")) {
                    return;
                }
                String ampel = jSONObject.optString("ampel", "");
                String message = jSONObject.optString("text", "");
                liveStreamPlayerActivity.mainHandler.post(new LiveStreamOverlayTask(liveStreamPlayerActivity, ampel, message, z, 6));
                return;
            }
            case 1: {
                LiveStreamPlayerActivity liveStreamPlayerActivity2 = this.activity;
                boolean z2 = this.flag;
                String bodyText;
                try {
                    ResponseBody responseBody = response.body();
                    bodyText = (responseBody == null || (bodyText = responseBody.string()) == null) ? "" : bodyText;
                } catch (Exception unused4) {
                    bodyText = "";
                }
                try {
                    response.close();
                } catch (Throwable unused5) {
                }
                JSONObject jSONObject2 = null;
                try {
                    jSONObject2 = new JSONObject(bodyText);
                } catch (Exception unused6) {
                }
                // Kind 1 also stops when verfuegbar is present and false. If verfuegbar is
                // missing, the stream counts as available.
                if (jSONObject2 == null || !jSONObject2.optBoolean("success") || (jSONObject2.has("verfuegbar") && !jSONObject2.optBoolean("verfuegbar", true))) {
                    return;
                }
                int openCount = jSONObject2.optInt("anzahl_offen", 0);
                // A JSON null for meine_anfrage is treated like a missing key, which gives
                // requestId 0 and an empty message for the boost task.
                JSONObject ownRequest = jSONObject2.isNull("meine_anfrage") ? null : jSONObject2.optJSONObject("meine_anfrage");
                int requestId = ownRequest != null ? ownRequest.optInt("id") : 0;
                String str;
                if (ownRequest == null || (str = ownRequest.optString("nachricht", "")) == null) {
                    str = "";
                }
                liveStreamPlayerActivity2.mainHandler.post(new BoostRequestTask(liveStreamPlayerActivity2, openCount, ownRequest, requestId, str, z2));
                return;
            }
            case 2: {
                // Kind 2 needs only the HTTP status, so it reads no body and closes the response
                // at once.
                boolean isSuccessful = response.isSuccessful();
                response.close();
                LiveStreamPlayerActivity liveStreamPlayerActivity3 = this.activity;
                boolean z3 = this.flag;
                liveStreamPlayerActivity3.mainHandler.post(new ScreenUpdateTask(isSuccessful, liveStreamPlayerActivity3, z3, 2));
                return;
            }
            case 3: {
                LiveStreamPlayerActivity liveStreamPlayerActivity4 = this.activity;
                boolean z4 = this.flag;
                String bodyText;
                try {
                    ResponseBody responseBody = response.body();
                    bodyText = (responseBody == null || (bodyText = responseBody.string()) == null) ? "" : bodyText;
                } catch (Exception unused7) {
                    bodyText = "";
                }
                try {
                    response.close();
                } catch (Throwable unused8) {
                }
                // The holders start as false, empty and the flag. Those starting values reach the
                // posted task unchanged if the body cannot be parsed.
                BooleanHolder booleanHolder = new BooleanHolder();
                StringHolder resultHolder = new StringHolder();
                resultHolder.value = "";
                BooleanHolder subscribed = new BooleanHolder();
                subscribed.value = z4;
                try {
                    JSONObject jSONObject3 = new JSONObject(bodyText);
                    booleanHolder.value = jSONObject3.optBoolean("success");
                    String message = jSONObject3.optString("message", "");
                    resultHolder.value = message;
                    // subscribed keeps the flag's value unless the reply has its own subscribed
                    // field.
                    if (jSONObject3.has("subscribed")) {
                        subscribed.value = jSONObject3.optBoolean("subscribed", z4);
                    }
                } catch (Exception unused9) {
                }
                liveStreamPlayerActivity4.mainHandler.post(new ActionRunnable5(liveStreamPlayerActivity4, booleanHolder, subscribed, resultHolder, z4));
                return;
            }
            // The default kind posts the failure task only when success is not true, which
            // includes a body that cannot be read or parsed.
            default: {
                LiveStreamPlayerActivity liveStreamPlayerActivity5 = this.activity;
                boolean z5 = this.flag;
                boolean success = false;
                try {
                    String bodyText = "";
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String text = responseBody.string();
                        if (text != null) {
                            bodyText = text;
                        }
                    }
                    success = new JSONObject(bodyText).optBoolean("success");
                } catch (Exception unused10) {
                } finally {
                    // The finally block closes the response on every path, including when reading
                    // the body throws.
                    response.close();
                }
                if (success) {
                    return;
                }
                liveStreamPlayerActivity5.mainHandler.post(new StreamFailureRunnable(liveStreamPlayerActivity5, z5, 3));
                return;
            }
        }
    }
}
