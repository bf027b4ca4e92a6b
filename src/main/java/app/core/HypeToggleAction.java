package app.core;

import android.view.View;

import java.util.ArrayList;

/**
 * The hype button of a countdown card. Kind 0 is the click: it runs through
 * GameCardRenderer.disableAndInvoke (one action per card at a time) with kind 1 as the request
 * block. Kind 1 receives that AnswerCallback and sends the hype action for the game, switching
 * the current my_hype value; the reply renders the card again.
 */
public final class HypeToggleAction implements ValueTransform {
    public final int kind;
    public final GroupStateHost host;
    /** The card's my_hype value when the button was built. */
    public final boolean hyped;

    public HypeToggleAction(GroupStateHost host, boolean hyped, int kind) {
        this.kind = kind;
        this.host = host;
        this.hyped = hyped;
    }

    @Override
    public Object invoke(Object value) {
        GroupStateHost host = this.host;
        if (this.kind == 0) {
            GameCardRenderer.disableAndInvoke(host, (View) value, null, new HypeToggleAction(host, this.hyped, 1));
            return UnitValue.INSTANCE;
        }
        AdState state = host.state;
        ArrayList<Pair2> fields = new ArrayList<>();
        fields.add(new Pair2("id", String.valueOf(state.peerId)));
        fields.add(new Pair2("on", this.hyped ? "0" : "1"));
        state.client.sendAction("hype", fields, (AnswerCallback) value);
        return UnitValue.INSTANCE;
    }
}
