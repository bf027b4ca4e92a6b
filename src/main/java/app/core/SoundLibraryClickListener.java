/*
 * Click handler for SoundLibraryActivity in which action picks the effect: 0 finishes the
 * activity, 1 calls loadPrefs, and any other value launches the file picker.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.SoundLibraryActivity;

public final class SoundLibraryClickListener implements View.OnClickListener {
    public final int action;
    public final SoundLibraryActivity activity;

    public SoundLibraryClickListener(SoundLibraryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0 -> {
                int defaultMode = SoundLibraryActivity.DEFAULT_MODE;
                activity.finish();
            }
            case 1 -> {
                int defaultMode = SoundLibraryActivity.DEFAULT_MODE;
                activity.loadPrefs();
            }
            default -> {
                activity.pickFileLauncher.launch("audio/*");
            }
        }
    }
}
