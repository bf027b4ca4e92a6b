/*
 * Writes a switch's new checked state into the design being edited on LinktreeDesignActivity, then
 * redraws it through bindFields. The mode picks which of three boolean Design fields changes.
 * Design.copy gets 21 values plus a mask, and in each mask only the bit for the argument carrying
 * checked is clear. Nothing happens while activity.updating is set or when no design is loaded.
 */
package app.core;

import android.widget.CompoundButton;

import me.velrator.friendstime.LinktreeDesignActivity;

public final class LinktreeToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final LinktreeDesignActivity activity;

    public LinktreeToggleListener(LinktreeDesignActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int mode = this.mode;
        LinktreeDesignActivity activity = this.activity;
        switch (mode) {
            case 0:
                RegexPattern pattern = LinktreeDesignActivity.hexColorPattern;
                compoundButton.getClass();
                // Skipping while updating is set keeps changes made in that window out of
                // currentFields.
                if (!activity.updating) {
                    Design design = activity.currentFields;
                    if (design != null) {
                        // 2097119 is 2^21 − 1 with only bit 5 (value 32) clear, matching the sixth
                        // argument where checked sits; the other arguments are placeholders.
                        activity.currentFields = Design.copy(design, null, null, null, null, 0, checked, null, null, null, null, null, 0, null, null, 0, null, null, null, null, false, false, 2097119);
                        activity.bindFields();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                RegexPattern pattern2 = LinktreeDesignActivity.hexColorPattern;
                compoundButton.getClass();
                if (!activity.updating) {
                    Design design = activity.currentFields;
                    if (design != null) {
                        // 1572863 is 2^21 − 1 with only bit 19 clear, matching the twentieth
                        // argument, which carries checked.
                        activity.currentFields = Design.copy(design, null, null, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, null, null, checked, false, 1572863);
                        activity.bindFields();
                        return;
                    }
                    return;
                }
                return;
            default:
                RegexPattern pattern3 = LinktreeDesignActivity.hexColorPattern;
                compoundButton.getClass();
                if (!activity.updating) {
                    Design design = activity.currentFields;
                    if (design != null) {
                        // 1048575 is 2^20 − 1, so bits 0 to 19 are set and only bit 20, the last
                        // argument carrying checked, is clear.
                        activity.currentFields = Design.copy(design, null, null, null, null, 0, false, null, null, null, null, null, 0, null, null, 0, null, null, null, null, false, checked, 1048575);
                        activity.bindFields();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
