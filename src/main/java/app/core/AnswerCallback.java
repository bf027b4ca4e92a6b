package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Receives the reply to a game-card answer or action (response, error code, message). An
 * end-to-end encrypted reply first gets its moment key and is decrypted (InviteFlowCallback kind
 * 0); any other reply, a failed one included, goes straight to GameActionTask on the main thread,
 * which clears the card's action flag and renders the result or shows the error.
 */
public final class AnswerCallback implements TripleParamFunction {
    public final Context context;
    public final int myId;
    public final AdState state;
    public final int gameId;
    public final FrameLayout container;
    /** Run after a successful reply, before the card is rendered; may be null. */
    public final Action onSuccess;
    public final Activity activity;

    public AnswerCallback(Context context, int myId, AdState state, int gameId, FrameLayout container, Action onSuccess, Activity activity) {
        this.context = context;
        this.myId = myId;
        this.state = state;
        this.gameId = gameId;
        this.container = container;
        this.onSuccess = onSuccess;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object response, Object error, Object message) {
        JSONObject reply = (JSONObject) response;
        String errorCode = (String) error;
        String errorMessage = (String) message;
        if (reply != null && reply.optBoolean("e2ee") && this.context != null) {
            MomentE2EE.projectAsync(this.context, reply, this.myId,
                    new InviteFlowCallback(errorCode, errorMessage, reply, this.state, this.gameId, this.container, this.onSuccess, this.activity));
            return UnitValue.INSTANCE;
        }
        GameCardRenderer.mainHandler.post(new GameActionTask(this.state, this.gameId, this.container, reply, this.onSuccess, null,
                this.activity, errorCode, errorMessage));
        return UnitValue.INSTANCE;
    }
}
