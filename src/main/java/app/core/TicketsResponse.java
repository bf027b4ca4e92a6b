package app.core;

import me.velrator.friendstime.AdminTicketsActivity;

/**
 * Callback of the ticket list request of {@link AdminTicketsActivity}: hands the result
 * (FailureResult or JsonOkResult) with the request's number to {@link AdminTaskRunnable}'s ticket
 * handler on the activity's main handler, which drops replies of older requests.
 */
public final class TicketsResponse implements ValueTransform {
    public final AdminTicketsActivity activity;
    public final int requestId;
    public final int kind;

    public TicketsResponse(AdminTicketsActivity activity, int requestId, int kind) {
        this.activity = activity;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result) {
        activity.mainHandler.post(new AdminTaskRunnable(activity, requestId, result, 16));
        return kotlin.Unit.INSTANCE;
    }
}
