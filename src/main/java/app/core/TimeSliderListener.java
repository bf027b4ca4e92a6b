/*
 * Applies a picked time in milliseconds to two ElapsedTime holders and then redraws both buttons
 * and the summary through DialogFactory.refreshSlider. Mode 0 moves both times together, and mode
 * 1 sets only the start field.
 */
package app.core;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class TimeSliderListener implements ValueTransform {
    public final int mode;
    public final Activity activity;
    public final MaterialButton endButton;
    public final ElapsedTime start;
    public final MaterialButton startButton;
    public final TextView summary;
    public final ElapsedTime end;

    public TimeSliderListener(ElapsedTime elapsedTime, ElapsedTime elapsedTime2, MaterialButton materialButton, Activity activity, MaterialButton materialButton2, TextView textView) {
        this.mode = 0;
        this.start = elapsedTime;
        this.end = elapsedTime2;
        this.startButton = materialButton;
        this.activity = activity;
        this.endButton = materialButton2;
        this.summary = textView;
    }

    public TimeSliderListener(ElapsedTime elapsedTime, MaterialButton materialButton, Activity activity, ElapsedTime elapsedTime2, MaterialButton materialButton2, TextView textView) {
        this.mode = 1;
        this.start = elapsedTime;
        this.startButton = materialButton;
        this.activity = activity;
        this.end = elapsedTime2;
        this.endButton = materialButton2;
        this.summary = textView;
    }

    @Override
    public final Object invoke(Object obj) {
        long ms = ((Long) obj).longValue();
        switch (this.mode) {
            case 0:
                // The current span start - end is kept and raised to at least 60000 ms. For
                // example, start 5,000,000 and end 4,970,000 give 30,000, which becomes 60,000; a
                // pick of 7,000,000 then sets end = 7,000,000 and start = 7,060,000. A negative
                // span also becomes 60000.
                long diff = this.start.millis - this.end.millis;
                ElapsedTime elapsedTime = this.end;
                elapsedTime.millis = ms;
                if (diff < 60000) {
                    diff = 60000;
                }
                this.start.millis = ms + diff;
                DialogFactory.refreshSlider(this.activity, elapsedTime, this.startButton, this.start, this.endButton, this.summary);
                return UnitValue.INSTANCE;
            default:
                // Only start changes here, so no minimum span is enforced against end.
                this.start.millis = ms;
                DialogFactory.refreshSlider(this.activity, this.end, this.startButton, this.start, this.endButton, this.summary);
                return UnitValue.INSTANCE;
        }
    }
}
