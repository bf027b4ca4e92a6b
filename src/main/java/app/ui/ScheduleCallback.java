package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Posted by TaskRunnable 24 (the status check of registration without e-mail) with kind 23: shows
 * the row of links that AuthHelper.addAuthLinks put, hidden, below the sign-in or register button,
 * when the server has the feature enabled and the screen is still alive.
 */
public final class ScheduleCallback implements Runnable {
    public final AppCompatActivity activity;
    public final boolean enabled;
    public final LinearLayout row;
    public final int kind;

    public ScheduleCallback(AppCompatActivity activity, boolean enabled, LinearLayout row, int kind) {
        this.activity = activity;
        this.enabled = enabled;
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (enabled && !activity.isFinishing() && !activity.isDestroyed()) {
            row.setVisibility(View.VISIBLE);
        }
    }
}
