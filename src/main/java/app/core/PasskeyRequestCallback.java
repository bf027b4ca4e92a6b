/*
 * OkHttp callback for a passkey request from PasskeyManagerActivity. OkHttp runs these callbacks
 * on a background thread, so both outcomes are posted to the activity's main handler for UI work.
 * A failure posts ShowNetworkErrorTask with the exception. A response is read into a string and
 * posted as DispatchTask2 together with the activity, the stored PasskeyData and the mode 29.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.PasskeyManagerActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PasskeyRequestCallback implements Callback {
    public final PasskeyManagerActivity activity;
    public final PasskeyData callback;

    public PasskeyRequestCallback(PasskeyManagerActivity activity, PasskeyData callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override public final void onFailure(Call call, IOException e) {
        call.getClass();
        e.getClass();
        PasskeyManagerActivity activity = this.activity;
        activity.mainHandler.post(new ShowNetworkErrorTask(activity, e, 0));
    }

    @Override public final void onResponse(Call call, Response response) {
        call.getClass();
        response.getClass();
        String string = null;
        // A missing body or a failed read leaves string null, and the null string is still
        // dispatched.
        try {
            ResponseBody body = response.body();
            if (body != null) {
                string = body.string();
            }
        } catch (Throwable ignored) { }
        // The response is closed after the body has been read, whether the read succeeded or not,
        // releasing its connection.
        response.close();
        PasskeyManagerActivity activity = this.activity;
        activity.mainHandler.post(new DispatchTask2(string, activity, this.callback, 29));
    }
}
