/*
 * Callback that receives a picked time in milliseconds as a Long, updates a start and end pair of
 * ElapsedTime holders, and then refreshes the dialog through DialogFactory.updateTimeRange. Kind
 * 0, from the first constructor, moves the start and shifts the end with it; kind 1 sets only the
 * end. Both holders are changed in place, so any other code sharing them sees the new times.
 */
package app.core;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class TimeRangeUpdater implements ValueTransform {

    public final int kind;
    public final ElapsedTime endTime;
    public final ElapsedTime startTime;
    public final MaterialButton startButton;
    public final Activity activity;
    public final CheckBox checkBox;
    public final MaterialButton resetButton;
    public final TextView label;

    public TimeRangeUpdater(ElapsedTime endTime, ElapsedTime startTime, MaterialButton startButton, Activity activity, CheckBox checkBox, MaterialButton resetButton, TextView label) {
        this.kind = 0;
        this.endTime = endTime;
        this.startTime = startTime;
        this.startButton = startButton;
        this.activity = activity;
        this.checkBox = checkBox;
        this.resetButton = resetButton;
        this.label = label;
    }

    public TimeRangeUpdater(ElapsedTime endTime, MaterialButton startButton, Activity activity, ElapsedTime startTime, CheckBox checkBox, MaterialButton resetButton, TextView label) {
        this.kind = 1;
        this.endTime = endTime;
        this.startButton = startButton;
        this.activity = activity;
        this.startTime = startTime;
        this.checkBox = checkBox;
        this.resetButton = resetButton;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        // obj must be a non-null Long, or the cast or the unboxing throws.
        long longValue = ((Long) obj).longValue();
        switch (i) {
            case 0:
                // Moving the start keeps the previous span, but never less than one minute
                long span = this.endTime.millis - this.startTime.millis;
                this.startTime.millis = longValue;
                long newSpan = 60000;
                if (span >= 60000) {
                    newSpan = span;
                }
                ElapsedTime elapsedTime = this.endTime;
                elapsedTime.millis = longValue + newSpan;
                DialogFactory.updateTimeRange(this.activity, this.startTime, this.checkBox, this.startButton, elapsedTime, this.resetButton, this.label);
                return unitValue;
            default:
                // The end is used as given, with no minimum span and no check against the start.
                this.endTime.millis = longValue;
                DialogFactory.updateTimeRange(this.activity, this.startTime, this.checkBox, this.startButton, this.endTime, this.resetButton, this.label);
                return unitValue;
        }
    }
}
