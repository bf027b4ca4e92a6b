package app.core;

import me.velrator.friendstime.R;
import me.velrator.friendstime.SoundLibraryActivity;

/**
 * Posted to the sound library's main handler by TaskRunnable9's sound upload. Kind 0: the picked
 * file copied as missing or empty, so nothing was uploaded; the user is told the file is empty
 * (only while the screen is alive).
 */
public final class ActionPayload implements Runnable {
    public final SoundLibraryActivity activity;
    public final int kind;

    public ActionPayload(SoundLibraryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SoundLibraryActivity activity = this.activity;
        if (this.kind == 0 && !activity.isFinishing() && !activity.isDestroyed()) {
            MessageBanner.showError(activity, activity.getString(R.string.media_empty_file));
        }
    }
}
