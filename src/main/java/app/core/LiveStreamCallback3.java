/*
 * Handles replies to two kinds of player-screen HTTP requests, chosen by the action code, and
 * forwards each outcome to a UI task with the url it was built with. Code 0 only checks whether
 * the request succeeded and runs OverlayTask through runOnUiThread. Every other code parses the
 * body as JSON and posts MutedListRunnable on mainHandler, and on failure posts ShowMessageTask.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class LiveStreamCallback3 implements Callback {
    public final int action;
    public final LiveStreamPlayerActivity activity;
    public final String url;

    public LiveStreamCallback3(int i2, String str, LiveStreamPlayerActivity liveStreamPlayerActivity) {
        this.action = i2;
        this.activity = liveStreamPlayerActivity;
        this.url = str;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException e) {
        int i2 = this.action;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        switch (i2) {
            case 0:
                call.getClass();
                e.getClass();
                // A network failure under code 0 is reported to OverlayTask as false, the same as
                // an unsuccessful reply.
                liveStreamPlayerActivity.runOnUiThread(new OverlayTask(false, liveStreamPlayerActivity, this.url, 7));
                break;
            default:
                call.getClass();
                e.getClass();
                // With other codes, a failure goes to ShowMessageTask (code 6) and never reaches
                // the JSON handler.
                liveStreamPlayerActivity.mainHandler.post(new ShowMessageTask(6, this.url, liveStreamPlayerActivity));
                break;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        int i2 = this.action;
        String str = this.url;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        switch (i2) {
            case 0:
                call.getClass();
                response.getClass();
                // Code 0 never reads the body. It takes isSuccessful (an HTTP 2xx status) and then
                // closes the response.
                boolean zIsSuccessful = response.isSuccessful();
                response.close();
                liveStreamPlayerActivity.runOnUiThread(new OverlayTask(zIsSuccessful, liveStreamPlayerActivity, str, 7));
                break;
            default:
                call.getClass();
                response.getClass();
                // Any read error, missing body or null string leaves str2 as "". The close is
                // guarded as well, so a failing close still lets the result be posted.
                String str2 = "";
                try {
                    ResponseBody responseBodyBody = response.body();
                    String strString = null;
                    if (responseBodyBody != null) {
                        strString = responseBodyBody.string();
                    }
                    if (strString != null) {
                        str2 = strString;
                    }
                } catch (Exception unused) {
                }
                try {
                    response.close();
                } catch (Throwable unused2) {
                }
                JSONObject jSONObject;
                // Text that is not JSON, including "", gives null, and MutedListRunnable must cope
                // with a null object.
                try {
                    jSONObject = new JSONObject(str2);
                } catch (Exception unused3) {
                    jSONObject = null;
                }
                liveStreamPlayerActivity.mainHandler.post(new MutedListRunnable(liveStreamPlayerActivity, jSONObject, str, 7));
                break;
        }
    }
}
