/*
 * OkHttp callback for WalletActivity with two modes: mode 0 only checks a success flag, and any
 * other mode passes the full successful JSON to TaskRunnable2 with code 16. Every outcome is
 * posted through activity.getMainHandler() using WalletLoaderTask codes. Mode 0 posts 3 on network
 * failure, 0 on success, 1 on success=false and 2 on any exception, and the other mode posts 4, 5
 * and 6 for failure, success=false and exception.
 */
package app.core;

import android.os.Handler;

import java.io.IOException;

import me.velrator.friendstime.WalletActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class WalletCallback implements Callback {

    public final int mode;
    public final WalletActivity activity;

    public WalletCallback(WalletActivity walletActivity, int i) {
        mode = i;
        activity = walletActivity;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {

        switch (mode) {
            case 0:
                call.getClass();
                iOException.getClass();
                activity.getMainHandler().post(new WalletLoaderTask(activity, 3));
                break;
            default:
                call.getClass();
                iOException.getClass();
                activity.getMainHandler().post(new WalletLoaderTask(activity, 4));
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Handler handler;

        switch (mode) {
            case 0:
                handler = activity.getMainHandler();

                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBodyBody = response.body();
                    // A missing body becomes an empty string, which new JSONObject rejects with
                    // JSONException, so it ends in the catch branch.
                    String string = responseBodyBody != null ? responseBodyBody.string() : null;
                    if (string == null) {
                        string = "";
                    }
                    response.close();
                    JSONObject jSONObject = new JSONObject(string);
                    if (jSONObject.optBoolean("success")) {

                        handler.post(new WalletLoaderTask(activity, 0));
                        // These breaks leave the switch from inside the try and catch; without
                        // them, case 0 would fall into the default branch and read the same
                        // response a second time.
                        break;
                    } else {
                        handler.post(new WalletLoaderTask(activity, 1));
                        break;
                    }
                } catch (Exception e) {
                    handler.post(new WalletLoaderTask(activity, 2));
                    break;
                }
            default:
                handler = activity.getMainHandler();
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBodyBody2 = response.body();
                    String string2 = responseBodyBody2 != null ? responseBodyBody2.string() : null;
                    if (string2 == null) {
                        string2 = "";
                    }
                    response.close();
                    JSONObject jSONObject2 = new JSONObject(string2);
                    if (!jSONObject2.optBoolean("success")) {
                        handler.post(new WalletLoaderTask(activity, 5));
                    } else {
                        handler.post(new TaskRunnable2(activity, jSONObject2, 16));
                    }
                } catch (Exception e3) {
                    handler.post(new WalletLoaderTask(activity, 6));
                }
                break;
        }
    }

}
