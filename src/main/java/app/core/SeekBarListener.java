/*
 * Sends progress changes made by the user to a value transform and then redraws the design
 * preview. Changes made by code, and any change made while the activity's updating flag is set,
 * are ignored, so setting a bar from code does not feed back. Touch start and stop are ignored.
 */
package app.core;

import android.widget.SeekBar;

import me.velrator.friendstime.LinktreeDesignActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final LinktreeDesignActivity activity;
    public final ValueTransform transform;

    public SeekBarListener(LinktreeDesignActivity linktreeDesignActivity, ValueTransform valueTransform) {
        this.activity = linktreeDesignActivity;
        this.transform = valueTransform;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            LinktreeDesignActivity linktreeDesignActivity = this.activity;
            // While updating is set, the transform does not run and the preview is not redrawn.
            if (!linktreeDesignActivity.updating) {
                this.transform.invoke(progress);
                linktreeDesignActivity.refreshPreview();
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
