package app.core;

import android.view.View;
import android.widget.TextView;
import me.velrator.friendstime.LiveKitCallActivity;

/** Hides the call status line of LiveKitCallActivity (posted 15 s after each status message). */
public final class StatusHideTask implements Runnable {
    public final LiveKitCallActivity activity;

    public StatusHideTask(LiveKitCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView view = activity.statusView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
