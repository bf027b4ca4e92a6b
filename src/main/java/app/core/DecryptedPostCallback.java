package app.core;

import android.widget.FrameLayout;

import org.json.JSONObject;

/**
 * Receives an encrypted game payload once its moment key is in (E2eeResponseHandler) and hands
 * the decrypted state to ViewTaskRunnable on the main thread, together with the encrypted
 * payload, which handleStateUpdate reads for key wraps and finish requests.
 */
public final class DecryptedPostCallback implements ValueTransform {
    public final JSONObject post;
    public final AdState state;
    public final int requestSequence;
    public final int gameId;
    public final FrameLayout container;
    public final int actionCount;

    public DecryptedPostCallback(JSONObject post, AdState state, int requestSequence, int gameId, FrameLayout container, int actionCount) {
        this.post = post;
        this.state = state;
        this.requestSequence = requestSequence;
        this.gameId = gameId;
        this.container = container;
        this.actionCount = actionCount;
    }

    @Override
    public Object invoke(Object decrypted) {
        GameCardRenderer.mainHandler.post(new ViewTaskRunnable(this.state, this.requestSequence, this.gameId, this.container,
                this.actionCount, (JSONObject) decrypted, this.post));
        return UnitValue.INSTANCE;
    }
}
