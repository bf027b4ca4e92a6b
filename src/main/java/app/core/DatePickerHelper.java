package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * Date choice of the time-capsule ("jar") dialog: a row of option views, one of which (index 4) is
 * a date picked by the user, and a preview line with the chosen opening time.
 */
public final class DatePickerHelper {
    private DatePickerHelper() {
    }

    /**
     * Marks the option at selection.value as chosen (every other one as not chosen) and shows the
     * chosen time, timestamp.value in epoch seconds, in preview with format.
     */
    public static void updateSelection(List options, TextView preview, Activity activity, DateFormat format,
                                       LongHolder timestamp, IntHolder selection) {
        int size = options.size();
        for (int i = 0; i < size; i++) {
            View option = (View) options.get(i);
            option.setSelected(i == selection.value);
        }
        if (activity.isFinishing()) {
            return;
        }
        preview.setText(format.format(new Date(timestamp.value * 1000L)));
    }
}
