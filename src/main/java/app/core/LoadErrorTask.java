/*
 * Shows an IOException's message on a live start screen through MessageBanner, using a string
 * resource that formats the message in. Kind 0 also resets the screen by hiding the progress bar
 * and re-enabling the start button, so the user can try again. Other kinds only show the banner,
 * and only when the activity is neither finishing nor destroyed.
 */
package app.core;

import android.view.View;

import java.io.IOException;

import me.velrator.friendstime.LiveStartActivity;

public final class LoadErrorTask implements Runnable {
    public final int kind;
    public final LiveStartActivity activity;
    public final IOException error;

    public LoadErrorTask(LiveStartActivity activity, IOException error, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View loader = this.activity.progressBar;
                loader.setVisibility(View.GONE);
                View startBtn = this.activity.startBtn;
                startBtn.setEnabled(true);
                // Unlike the other branch, this one does not check whether the activity is
                // finishing or destroyed before touching its views.
                MessageBanner.showError(this.activity, this.activity.getString(2131958988, new Object[]{this.error.getMessage()}));
                return;
            default:
                // Both checks are needed: an activity can be finishing before it is destroyed, and
                // in either state showing the banner is skipped.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    LiveStartActivity liveStartActivity = this.activity;
                    IOException msg = this.error;
                    MessageBanner.showError(liveStartActivity, liveStartActivity.getString(2131958988, new Object[]{msg.getMessage()}));
                    return;
                }

                return;
        }
    }
}
