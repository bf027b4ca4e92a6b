package app.ui;

import app.core.Action;
import app.core.UnitValue;
import app.core.ValueTransform;

/**
 * A response button of an org calendar event's detail dialog (OrgEventTask): kind 0 answers
 * "accepted", any other kind "declined", handed to the callback that sends the RSVP.
 */
public final class RsvpAction implements Action {
    public final ValueTransform respond;
    public final int kind;

    public RsvpAction(ValueTransform respond, int kind) {
        this.respond = respond;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        respond.invoke(kind == 0 ? "accepted" : "declined");
        return UnitValue.INSTANCE;
    }
}
