/*
 * Handles clicks on the do-not-disturb settings screen, where action picks what happens. Action 0
 * closes the activity, action 1 opens a time picker for the start time, and any other value opens
 * one for the end time. Each picker starts from a value in minutes read from the "ft_dnd_v1"
 * preferences. It is given a DndTimeChangeListener tagged 0 for the start or 1 for the end.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.DndSettingsActivity;

public final class DndClickListener implements View.OnClickListener {
    public final int action;
    public final DndSettingsActivity activity;

    public DndClickListener(DndSettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DndSettingsActivity activity = this.activity;


        switch (action) {
            case 0:
                int defaultIndex0 = DndSettingsActivity.defaultIndex;
                activity.finish();
                return;
            case 1:
                int defaultIndex1 = DndSettingsActivity.defaultIndex;
                // When no start is stored, the default is 1320 minutes, which is 22 hours, so
                // 22:00 counted from midnight.
                int minutes1 = activity.getSharedPreferences("ft_dnd_v1", 0).getInt("start_minutes", 1320);
                String label1 = activity.getString(2131953214);
                // getClass() only forces a NullPointerException if the string is null before it is
                // passed on.
                label1.getClass();
                activity.showTimePicker(label1, minutes1, new DndTimeChangeListener(activity, 0));
                return;
            default:
                int defaultIndex2 = DndSettingsActivity.defaultIndex;
                // When no end is stored, the default is 420 minutes, which is 7 hours, so 07:00
                // counted from midnight.
                int minutes2 = activity.getSharedPreferences("ft_dnd_v1", 0).getInt("end_minutes", 420);
                String label2 = activity.getString(2131953210);
                label2.getClass();
                activity.showTimePicker(label2, minutes2, new DndTimeChangeListener(activity, 1));
                return;
        }
    }
}
