/*
 * Receives a GrlResult and posts a ReadingActions, built from the result, the activity, the circle
 * summary and the layout, to the UI thread so the result can be applied to views. Mode 0 gives
 * ReadingActions mode 0, and any other mode gives it 1.
 */
package app.core;

import kotlin.Unit;
import android.widget.LinearLayout;

import me.velrator.friendstime.GroupReadingActivity;

public final class GroupReadingClickListener implements ValueTransform {
    public final int mode;
    public final GroupReadingActivity activity;
    public final CircleSummary summary;
    public final LinearLayout layout;

    public GroupReadingClickListener(GroupReadingActivity activity, CircleSummary summary, LinearLayout layout, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.summary = summary;
        this.layout = layout;
    }

    @Override // app.core.ResultCallback2
    public final Object invoke(Object p0) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                GrlResult result = (GrlResult) p0;
                int i = GroupReadingActivity.DEFAULT_ID;
                result.getClass();
                this.activity.runOnUi(new ReadingActions(result, this.activity, this.summary, this.layout, 0));
                return unit;
            }
            default: {
                GrlResult result = (GrlResult) p0;
                int i = GroupReadingActivity.DEFAULT_ID;
                result.getClass();
                this.activity.runOnUi(new ReadingActions(result, this.activity, this.summary, this.layout, 1));
                return unit;
            }
        }
    }
}
