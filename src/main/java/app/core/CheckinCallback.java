package app.core;

import kotlin.Unit;
import me.velrator.friendstime.EventCheckinActivity;

/**
 * Reply of api_event_checkin.php for the check-in screen: hands the result, as FailureResult or
 * JsonOkResult, to an EventCheckinTask on the main thread. Kind 1 is the status request (the
 * task renders the content), kind 2 a sent check-in code (the task reports it and reloads).
 */
public final class CheckinCallback implements ValueTransform {
    public final EventCheckinActivity activity;
    public final int kind;

    public CheckinCallback(EventCheckinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        FeedBaseEntity result;
        if (value instanceof FeedBaseEntity) {
            result = (FeedBaseEntity) value;
        } else {
            result = new FailureResult((String) null, 0);
        }
        // Task mode 0 handles a sent code; any other mode the status.
        activity.mainHandler.post(new EventCheckinTask(activity, result, kind == 2 ? 0 : 1));
        return Unit.INSTANCE;
    }
}
