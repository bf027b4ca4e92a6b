package app.ui;

import android.view.View;

import java.util.ArrayList;

import app.core.AdState;
import app.core.AnswerCallback;
import app.core.GameCardRenderer;
import app.core.GroupStateHost;
import app.core.Pair2;
import app.core.ValueTransform;

/**
 * The hype toggle of a countdown card (as app.core.HypeToggleAction). Kind 0 is the click, run
 * through GameCardRenderer.disableAndInvoke with kind 1 as the request block; kind 1 gets the
 * AnswerCallback and sends the hype action with the switched value.
 */
public final class ToggleCallback implements ValueTransform {
    public final boolean enabled;
    public final GroupStateHost owner;
    public final int kind;

    public ToggleCallback(GroupStateHost chatOwner2, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = chatOwner2;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object obj) {
        VoidValue voidValue = VoidValue.INSTANCE;
        boolean enabled = this.enabled;
        GroupStateHost chatOwner2 = this.owner;
        switch (this.kind) {
            case 0:
                View button = (View) obj;
                GameCardRenderer.disableAndInvoke(chatOwner2, button, null, new ToggleCallback(chatOwner2, enabled, 1));
                break;
            default:
                AdState state = chatOwner2.state;
                ArrayList<Pair2> fields = new ArrayList<>();
                fields.add(new Pair2("id", String.valueOf(state.peerId)));
                fields.add(new Pair2("on", enabled ? "0" : "1"));
                state.client.sendAction("hype", fields, (AnswerCallback) obj);
                break;
        }
        return voidValue;
    }
}
