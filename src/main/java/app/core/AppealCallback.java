/*
 * Receives the outcome of an OkHttp request and hands it to AppealActivity on the UI thread. The
 * kind field picks one of two variants, 0 or any other value, and each variant passes its own
 * index, 0 or 1, to the runnable it posts. A transport failure posts an AppealRunnable, while a
 * response is read in full, closed, parsed as JSON and posted as an AppealResultRunnable that
 * carries the parsed object or null.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.AppealActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class AppealCallback implements Callback {
    public final int kind;
    public final AppealActivity activity;

    public AppealCallback(AppealActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        int i = this.kind;
        AppealActivity appealActivity = this.activity;
        // The IOException is dropped, so kind alone decides which runnable is posted.
        switch (i) {
            case 0:
                appealActivity.runOnUiThread(new AppealRunnable(appealActivity, 0));
                return;
            default:
                appealActivity.runOnUiThread(new AppealRunnable(appealActivity, 1));
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        int i = this.kind;
        AppealActivity appealActivity = this.activity;
        switch (i) {
            case 0:
                String bodyText = null;
                JSONObject json = null;
                try {
                    ResponseBody body = response.body();
                    // string() reads the whole body into memory. A missing body becomes the empty
                    // string, and a read error leaves bodyText null.
                    bodyText = body == null ? null : body.string();
                    if (bodyText == null) {
                        bodyText = "";
                    }
                } catch (Throwable unused) {
                }
                try {
                    // The response is closed after reading so its connection is released, and a
                    // failure to close is ignored.
                    response.close();
                } catch (Throwable unused2) {
                }
                try {
                    // An empty or malformed body makes the constructor throw and leaves json null,
                    // so the posted runnable must accept a null result.
                    json = new JSONObject(bodyText != null ? bodyText : "");
                } catch (Throwable unused3) {
                }
                // runOnUiThread is used because OkHttp runs enqueued callbacks on a background
                // thread.
                appealActivity.runOnUiThread(new AppealResultRunnable(appealActivity, json, 0));
                return;
            default:
                String bodyText2 = null;
                JSONObject json2 = null;
                try {
                    ResponseBody body2 = response.body();
                    bodyText2 = body2 == null ? null : body2.string();
                    if (bodyText2 == null) {
                        bodyText2 = "";
                    }
                } catch (Throwable unused4) {
                }
                try {
                    response.close();
                } catch (Throwable unused5) {
                }
                try {
                    json2 = new JSONObject(bodyText2 != null ? bodyText2 : "");
                } catch (Throwable unused6) {
                }
                appealActivity.runOnUiThread(new AppealResultRunnable(appealActivity, json2, 1));
                return;
        }
    }
}
