/*
 * Receives the outcome of the invite request on OkHttp's callback thread and posts both outcomes
 * to the activity's main handler, so the activity reacts only on the main thread.
 */
package app.core;

import java.io.IOException;

import me.velrator.friendstime.CallInviteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class CallInviteCallback implements Callback {
    public final CallInviteActivity activity;
    public final Friend inviteState;
    public CallInviteCallback(CallInviteActivity activity, Friend inviteState) { this.activity = activity; this.inviteState = inviteState; }

    @Override
    public final void onFailure(Call call, IOException e) {
        CallInviteActivity car = this.activity;
        car.mainHandler.post(new DispatchRunnable(car, e, 25));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean success = response.isSuccessful();
        // The response is closed right after its status is read so the connection is released;
        // only the success flag is passed on.
        response.close();
        CallInviteActivity car = this.activity;
        car.mainHandler.post(new ActivityTask(success, car, this.inviteState, 8));
    }
}
