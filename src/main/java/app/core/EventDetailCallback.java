/*
 * Maps results for an event detail screen onto its activity, with caseId choosing which body
 * invoke runs.
 */
package app.core;

import me.velrator.friendstime.EventDetailActivity;

public final class EventDetailCallback implements ValueTransform {
    // Selects which callback body invoke() runs.
    public final int caseId;
    public final EventDetailActivity activity;

    public EventDetailCallback(EventDetailActivity eventDetailActivity, int i) {
        this.caseId = i;
        this.activity = eventDetailActivity;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                // Case 0 is the only case that returns a value: the localized label string for an
                // accessibility feature key.
                String key = (String) obj;
                int i = EventDetailActivity.STATE_IDLE;
                String string = this.activity.getString(AccessibilityFeatures.featureLabelRes(key));
                return string;
            case 1:
                // Case 1 hands the boolean to DispatchTask3 case 8 through the activity's handler
                // instead of acting directly.
                this.activity.handler.post(new DispatchTask3(8, (Object) this.activity, ((Boolean) obj).booleanValue()));
                return UnitValue.INSTANCE;
            case 2:
                int eventId = ((Integer) obj).intValue();
                int state = EventDetailActivity.STATE_IDLE;
                EventDetailActivity eventDetailActivity = this.activity;
                // Reloads only for a positive id, and only while the activity is neither finishing
                // nor destroyed.
                if (eventId > 0 && !eventDetailActivity.isFinishing() && !eventDetailActivity.isDestroyed()) {
                    eventDetailActivity.loadEvent();
                }
                return UnitValue.INSTANCE;
            default:
                EventDetailPayload result = (EventDetailPayload) obj;
                this.activity.handler.post(new UiTask4(this.activity, result, 8));
                return UnitValue.INSTANCE;
        }
    }
}
