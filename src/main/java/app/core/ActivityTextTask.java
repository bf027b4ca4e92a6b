package app.core;

import android.widget.TextView;

import me.velrator.friendstime.LiveKitTestActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 writes text to the status view. Any other mode treats text as a participant identity and
 * tears down its video tile.
 */
public final class ActivityTextTask implements Runnable {
    public final int mode;
    public final LiveKitTestActivity activity;
    public final String text;

    public ActivityTextTask(LiveKitTestActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                LiveKitTestActivity activity = this.activity;
                String text = this.text;
                TextView s;
                s = activity.statusView;
                // statusView must be set before this runs, otherwise it throws.
                if (s == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }
                s.setText(text);
                return;
            }
            default: {
                LiveKitTestActivity activity = this.activity;
                String identity = this.text;
                ParticipantView self = activity.videoViews.remove(identity);
                if (self != null) {
                    // Release failures are ignored so the participant removal and stage refresh
                    // still happen.
                    try { self.release(); } catch (Throwable ignored) {}
                }
                activity.participants.remove(identity);
                activity.updateStage();
                return;
            }
        }
    }
}
