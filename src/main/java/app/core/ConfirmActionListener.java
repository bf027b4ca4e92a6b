/*
 * Sends a decision for one action back to the chat activity: invoke reads the action id from its
 * argument and calls sendDecision with "confirmed" when kind is 0 and "rejected" for any other
 * kind, returning Unit.
 */
package app.core;

import me.velrator.friendstime.ClaudeChatActivity;
import kotlin.Unit;

public final class ConfirmActionListener implements ValueTransform {
    // 0 confirms the action, any other value rejects it
    public final int kind;
    public final ClaudeChatActivity activity;

    public ConfirmActionListener(ClaudeChatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        ClaudeChatActivity activity = this.activity;
        // The value must be a boxed Integer; any other type throws ClassCastException before a
        // decision is sent.
        int actionId = (Integer) value;
        switch (this.kind) {
            case 0:
                activity.sendDecision(actionId, "confirmed");
                return unit;
            default:
                activity.sendDecision(actionId, "rejected");
                return unit;
        }
    }
}
