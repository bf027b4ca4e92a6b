/*
 * Limits a group of checkboxes to at most two checked items. Every listener shares one state array
 * and owns one index in it, and a check that pushes the count past two is reverted with a warning
 * banner.
 */
package app.core;

import android.content.Context;
import android.widget.CompoundButton;

import me.velrator.friendstime.GroupPostComposerActivity;

/**
 * Listener that:
 * - Records which checkboxes are checked
 * - Enforces maximum of 2 selections, unchecking and warning if exceeded
 */
public final class MaxCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] checkedStates;
    public final int index;
    public final GroupPostComposerActivity activity;

    public MaxCheckListener(boolean[] checkedStates, int index, GroupPostComposerActivity activity) {
        this.checkedStates = checkedStates;
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getClass();

        // The new state is recorded before counting, so the box just checked is included.
        // Unchecking never triggers the limit.
        checkedStates[index] = isChecked;

        if (isChecked) {
            int checkedCount = 0;
            for (boolean state : checkedStates) {
                if (state) checkedCount++;
            }

            if (checkedCount > 2) {
                // Example: with two boxes already checked, checking a third gives a count of 3, so
                // it is cleared in both the array and the view.
                checkedStates[index] = false;
                buttonView.setChecked(false);
                Context ctx = this.activity;
                String msg = ctx.getString(2131964414);
                msg.getClass();
                MessageBanner.showWarning(ctx, msg);
            }
        }
    }
}
