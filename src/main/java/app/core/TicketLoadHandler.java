package app.core;

import me.velrator.friendstime.AdminTicketsActivity;

/**
 * Reply to the load_ticket request of a tapped ticket row (ActionClickListener4 kind 8): posts the
 * result (FailureResult or JsonOkResult) to the activity's main handler, where AdminUiTask's
 * ticket branch shows the ticket dialog or an error banner. mode is the variant its caller passes.
 */
public final class TicketLoadHandler implements ValueTransform {
    public final AdminTicketsActivity activity;
    public final int mode;

    public TicketLoadHandler(AdminTicketsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj) {
        FeedBaseEntity result = (FeedBaseEntity) obj;
        result.getClass();
        // Any action number from 28 on takes AdminUiTask's ticket branch.
        this.activity.mainHandler.post(new AdminUiTask(result, this.activity, 28));
        return UnitValue.INSTANCE;
    }
}
