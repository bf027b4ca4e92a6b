package app.core;

import android.app.Activity;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;

/**
 * A range option of the jar game form (GameDialogTask): selects option index, moves the opening
 * time to that option's default (AppUtils3.defaultTimestamp) and updates the chips and the label.
 * kind is the variant its caller passes.
 */
public final class RangeOptionListener implements Action {
    public final int index;
    public final SerializableInt selected;
    public final LongHolder deadline;
    public final Activity activity;
    public final ArrayList options;
    public final TextView label;
    public final DateFormat format;
    public final int kind;

    public RangeOptionListener(int index, SerializableInt selected, LongHolder deadline, Activity activity, ArrayList options,
                               TextView label, DateFormat format, int kind) {
        this.index = index;
        this.selected = selected;
        this.deadline = deadline;
        this.activity = activity;
        this.options = options;
        this.label = label;
        this.format = format;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        this.selected.value = this.index;
        this.deadline.value = AppUtils3.defaultTimestamp(this.index);
        AppUtils3.updateRangeSelection(this.options, this.label, this.activity, this.format, this.deadline, this.selected);
        return UnitValue.INSTANCE;
    }
}
