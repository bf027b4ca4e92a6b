/*
 * Click handler for a pair of date buttons. It opens GroupExtrasSection's date picker with the
 * captured calendars, both buttons and the range label. kind decides which captured Calendar goes
 * into which of the picker's three leading Calendar slots.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.Calendar;

public final class DateRangeClickListener implements View.OnClickListener {
    /**
     * 0 selects the first argument order in onClick; any other value selects the second.
     */
    public final int kind;
    public final MaterialButton startBtn;
    public final TextView rangeDisplay;
    public final GroupExtrasSection section;
    public final MaterialButton endBtn;
    public final Calendar endDate;
    public final Calendar startDate;
    public final Calendar temp;

    public DateRangeClickListener(Calendar calendar, Calendar calendar2, GroupExtrasSection groupExtrasSection, Calendar calendar3, MaterialButton materialButton, MaterialButton materialButton2, TextView textView, int i) {
        this.kind = i;
        this.startDate = calendar;
        this.endDate = calendar2;
        this.section = groupExtrasSection;
        this.temp = calendar3;
        this.startBtn = materialButton;
        this.endBtn = materialButton2;
        this.rangeDisplay = textView;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // Passed in this order: endDate, startDate, temp, then the buttons and label, with
                // startDate and endDate repeated as the last two arguments.
                GroupExtrasSection.showDatePicker(this.section, this.endDate, this.startDate, this.temp, this.startBtn, this.endBtn, this.rangeDisplay, this.startDate, this.endDate);
                return;
            default:
                final GroupExtrasSection groupExtrasSection = this.section;
                final Calendar calendar = this.endDate;
                final Calendar temp = this.temp;
                final MaterialButton stDate = this.startBtn;
                final MaterialButton enDate = this.endBtn;
                final TextView range = this.rangeDisplay;
                final Calendar calendar2 = this.startDate;
                final Calendar calendar3 = this.endDate;
                // Here temp comes first, then endDate, then startDate. The trailing startDate and
                // endDate match kind 0, so only the three leading Calendars change places.
                GroupExtrasSection.showDatePicker(groupExtrasSection, temp, calendar, calendar2, stDate, enDate, range, calendar2, calendar3);
                return;
        }
    }
}
