package app.core;

import java.io.IOException;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * Results of the call screen's host requests (LiveKitCallAction), shown as a call event on the
 * main thread: kind 8 is the kick of a participant (GroupCallHelper.sendCommand, invoked with TRUE
 * and null, or FALSE and the error); kind 29 is the reply to invite_to_call for the person name.
 */
public final class LiveKitCallTask implements ResultCallback4, Callback {
    public final LiveKitCallActivity activity;
    public final String name;
    public final int kind;

    public LiveKitCallTask(LiveKitCallActivity activity, int kind) {
        this(activity, null, kind);
    }

    public LiveKitCallTask(LiveKitCallActivity activity, String name, int kind) {
        this.activity = activity;
        this.name = name;
        this.kind = kind;
    }

    /** Kind 8: the kick result. */
    @Override
    public final Object invoke(Object ok, Object error) {
        boolean done = Boolean.TRUE.equals(ok);
        String message = (String) error;
        show(done
                ? activity.getString(R.string.call_kick_done)
                : activity.getString(R.string.call_kick_failed, message != null ? message : ""));
        return UnitValue.INSTANCE;
    }

    /** Kind 29: the invite could not be sent. */
    @Override
    public void onFailure(Call call, IOException e) {
        show(activity.getString(R.string.call_invite_error));
    }

    /** Kind 29: the server's answer to the invite ("already_invited" has its own text). */
    @Override
    public void onResponse(Call call, Response response) {
        JSONObject json = null;
        try (Response r = response) {
            ResponseBody body = r.body();
            json = new JSONObject(body != null ? body.string() : "");
        } catch (Exception ignored) {
        }
        if (json != null && json.optBoolean("success")) {
            show(activity.getString(R.string.call_invite_sent, name != null ? name : ""));
        } else if (json != null && "already_invited".equals(json.optString("error"))) {
            show(activity.getString(R.string.call_invite_already_invited));
        } else {
            show(activity.getString(R.string.call_invite_error));
        }
    }

    private void show(String text) {
        LiveKitCallActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.showCallEvent(text);
            }
        });
    }
}
