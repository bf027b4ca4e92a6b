/*
 * Handles the HTTP replies for a live-start screen, and the kind value fixed at construction
 * selects one of three request flows. Each path reads the body on the OkHttp callback thread and
 * then posts a task to the activity's mainHandler, so the activity is only touched from that
 * handler. Kinds 0 and 1 hand parsed JSON to LiveStartResponseTask. Any other kind posts a
 * ShowResultRunnable that carries a success flag and an optional message.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;

import me.velrator.friendstime.LiveStartActivity;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class LiveStartCallback2 implements okhttp3.Callback {
    /**
     * Selects the branch in both onFailure and onResponse, so one instance serves a single request
     * flow. The values 0 and 1 are named, and every other value falls to default.
     */
    public final int kind;
    public final LiveStartActivity activity;

    public LiveStartCallback2(LiveStartActivity liveStartActivity, int kind) { this.kind = kind; this.activity = liveStartActivity; }

    /**
     * When the network fails, kinds 0 and 1 post a LoadErrorTask carrying the exception and the
     * same kind. Other kinds post a failed result with a null message.
     */
    public final void onFailure(okhttp3.Call call, IOException iOException) {
        switch (this.kind) {
            case 0:
                this.activity.mainHandler.post(new LoadErrorTask(this.activity, iOException, 0));
                return;
            case 1:
                this.activity.mainHandler.post(new LoadErrorTask(this.activity, iOException, 1));
                return;
            default:
                LiveStartActivity liveStartActivity = this.activity;
                liveStartActivity.mainHandler.post(new ShowResultRunnable(this.activity, false, null, 4));
                return;
        }
    }

    public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
        String str;
        switch (this.kind) {
            case 0:
                Handler handler = this.activity.mainHandler;
                try {
                    ResponseBody responseBodyOf = response.body();
                    // A missing body becomes empty text, which the JSONObject constructor rejects,
                    // so that case ends in the catch below.
                    String strString = responseBodyOf != null ? responseBodyOf.string() : null;
                    if (strString == null) {
                        strString = "";
                    }
                    response.close();
                    handler.post(new LiveStartResponseTask(this.activity, new JSONObject(strString), 0));
                    return;
                } catch (Exception unused) {
                    handler.post(new ActionRunnable(2, this.activity));
                    return;
                }
            case 1:
                try {
                    ResponseBody responseBodyOf2 = response.body();
                    if (responseBodyOf2 != null) {
                        str = responseBodyOf2.string();
                        if (str == null) {
                            str = "";
                        }
                    } else {
                        str = "";
                    }
                } catch (Exception unused2) {
                    str = "";
                }
                // The response is closed after the read attempt whether or not reading succeeded.
                response.close();
                // Unlike kind 0, an unreadable or unparsable body still posts the response task,
                // with jSONObject left null.
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(str);
                } catch (Exception unused3) {
                }
                this.activity.mainHandler.post(new LiveStartResponseTask(this.activity, jSONObject, 1));
                return;
            default:
                try {
                    ResponseBody responseBodyOf3 = response.body();
                    if (responseBodyOf3 != null) {
                        str = responseBodyOf3.string();
                        if (str == null) {
                            str = "";
                        }
                    } else {
                        str = "";
                    }
                } catch (Exception unused4) {
                    str = "";
                }
                response.close();
                boolean success = false;
                JSONObject jSONObject3 = null;
                String strOptString = null;
                try {
                    jSONObject3 = new JSONObject(str);
                } catch (Exception unused5) {
                }
                // success is true only when the body parses and its success field reads as true.
                // For example, {"success":true,"message":"ok"} posts (true, "ok"), while an
                // unparsable body posts (false, null).
                if (jSONObject3 != null && jSONObject3.optBoolean("success")) {
                    success = true;
                }
                if (jSONObject3 != null) {
                    // The message defaults to an empty string when the key is absent, but stays
                    // null when the body did not parse.
                    strOptString = jSONObject3.optString("message", "");
                }
                this.activity.mainHandler.post(new ShowResultRunnable(this.activity, success, strOptString, 4));
                return;
        }
    }
}
