package app.core;

import me.velrator.friendstime.LifeEventsActivity;

/**
 * Passes an API result (FailureResult or JsonOkResult) on to the activity's handler, so the result is handled on that handler's
 * thread, not the caller's.
 */
public final class LifeEventsCallback implements ValueTransform {
    public final int variant;
    public final LifeEventsActivity activity;

    public LifeEventsCallback(LifeEventsActivity activity, int i) {
        this.variant = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        LifeEventsActivity act = this.activity;
        FeedBaseEntity apiResult = (FeedBaseEntity) obj;
        switch (i) {
            // Variant 0 posts task variant 1; every other variant posts task variant 0.
            case 0:
                act.handler.post(new LifeEventsResultTask(act, apiResult, 1));
                return unit;
            default:
                act.handler.post(new LifeEventsResultTask(act, apiResult, 0));
                return unit;
        }
    }
}
