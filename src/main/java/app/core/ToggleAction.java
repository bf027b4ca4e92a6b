package app.core;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The tap on an on/off row of the schedule-live sheet (ScheduleDialogs): flips the flag and draws
 * the row again in its container. Kind 0 is the "record replay" row, kind 1 the "mature content"
 * row.
 */
public final class ToggleAction implements Action {
    public final BooleanHolder flag;
    public final Activity activity;
    public final LinearLayout container;
    public final int kind;

    public ToggleAction(BooleanHolder flag, Activity activity, LinearLayout container, int kind) {
        this.flag = flag;
        this.activity = activity;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The flag is flipped before the row is rebuilt, so the new row shows the new state.
        this.flag.value = !this.flag.value;
        if (this.kind == 0) {
            ScheduleDialogs.addRecordRow(this.activity, this.container, this.flag);
        } else {
            ScheduleDialogs.addMatureRow(this.activity, this.container, this.flag);
        }
        return UnitValue.INSTANCE;
    }
}
