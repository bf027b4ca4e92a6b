/*
 * Handles one-argument callbacks for SpontanActivity, chosen by caseIndex. Index 0 posts a
 * received FeedBaseEntity to the activity's handler inside a LocationRunnable. Index 1 picks a
 * label by position, and any other index picks a numeric value by position; both selections then
 * call ensureApi. Each path returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.SpontanActivity;
import ft.LocationRunnable;

public final class SpontanSelectAction implements ValueTransform {
    public final int caseIndex;
    public final SpontanActivity activity;

    public SpontanSelectAction(SpontanActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.caseIndex) {
            case 0:
                FeedBaseEntity result = (FeedBaseEntity) value;
                int i = SpontanActivity.REQUEST_CODE;
                // Dereferencing the result makes a null entity fail here, before anything is
                // posted.
                result.getClass();
                SpontanActivity spontanActivity = this.activity;
                // Posting defers the work to the handler's looper instead of running it inside
                // this callback.
                spontanActivity.handler.post(new LocationRunnable(spontanActivity, result, 23));
                return Unit.INSTANCE;
            case 1:
                int p2 = ((Integer) value).intValue();
                // The Integer argument is a position in labelOptions; a position outside the list
                // throws from get.
                this.activity.selectedLabel = (String) this.activity.labelOptions.get(p2);
                this.activity.ensureApi();
                return Unit.INSTANCE;
            default:
                int p = ((Integer) value).intValue();
                // Example: position 2 in valueOptions [5, 10, 15] sets selectedValue to 15 before
                // ensureApi runs.
                this.activity.selectedValue = ((Number) this.activity.valueOptions.get(p)).intValue();
                this.activity.ensureApi();
                return Unit.INSTANCE;
        }
    }
}
