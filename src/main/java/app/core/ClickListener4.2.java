package app.core;

import android.view.HapticFeedbackConstants;
import android.view.View;

import me.velrator.friendstime.LiveCameraActivity;

// ClickListener4 – LiveCameraActivity mode 0/1/2 lambdas

public final class ClickListener4 implements View.OnClickListener {
    public final int mode;
    public final LiveCameraActivity activity;
    public final int position;

    // mode: 0 = select position, 1 = respond to guest with true, any other = respond with false
    public ClickListener4(LiveCameraActivity activity, int position, int mode) {
        this.activity = activity; this.mode = mode; this.position = position;
    }

    /**
     * The mode is fixed at construction, so one listener instance always performs the same action.
     */
    @Override public void onClick(View v) {
        switch (mode) {
            case 0: {
                int rl = position;
                LiveCameraActivity k = activity;
                // The camera controller is stopped before the count changes. All fields are set
                // before rebuildVideoGrid runs, so the rebuild sees the new count with hostUserId
                // 0 and pendingTileCount -1.
                LoadingIndicator p = k.cameraController;
                if (p != null) p.stop();
                k.participantCount = rl;
                k.hostUserId = 0;
                k.pendingTileCount = -1;
                k.rebuildVideoGrid();
                break;
            }
            case 1: {
                // Haptic feedback is skipped for a null view, but the guest still gets a response.
                if (v != null) v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                LiveCameraActivity k = activity;
                k.respondToGuest(position, true);
                break;
            }
            // Every mode other than 0 and 1 answers the guest with false.
            default: {
                if (v != null) v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                LiveCameraActivity k = activity;
                k.respondToGuest(position, false);
                break;
            }
        }
    }
}
