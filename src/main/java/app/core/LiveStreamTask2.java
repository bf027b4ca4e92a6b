/*
 * Runnable posted for the live stream player that either shows a toast (mode 0) or, in any other
 * mode, moves the player into its lost-stream state. The lost branch cancels the pending check,
 * hides the loader, reports "lost" and shows a status message. It holds two player references: one
 * reads strings and the other receives the state changes, and the caller may pass the same
 * instance for both.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamTask2 implements Runnable {
    public final int mode;
    public final LiveStreamPlayerActivity activity;
    public final LiveStreamPlayerActivity host;

    public LiveStreamTask2(int i, LiveStreamPlayerActivity liveStreamPlayerActivity, LiveStreamPlayerActivity liveStreamPlayerActivity2) {
        this.mode = i;
        this.activity = liveStreamPlayerActivity;
        this.host = liveStreamPlayerActivity2;
    }

    @Override
    public final void run() {
        int i = this.mode;
        LiveStreamPlayerActivity liveStreamPlayerActivity = this.host;
        LiveStreamPlayerActivity liveStreamPlayerActivity2 = this.activity;
        switch (i) {
            case 0:
                AppHelpers5.showStringToast(2131958710, liveStreamPlayerActivity, liveStreamPlayerActivity2);
                return;
            default:
                // Cancelling pendingCheck first stops a scheduled check from running after the
                // stream has already been declared lost.
                liveStreamPlayerActivity2.handler.removeCallbacks(liveStreamPlayerActivity2.pendingCheck);
                View loader = liveStreamPlayerActivity2.loader;
                // loader is a late-initialised view, so reaching this branch before it is assigned
                // throws instead of continuing.
                if (loader == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                loader.setVisibility(View.GONE);
                liveStreamPlayerActivity2.reportStatus("lost");
                // The message text is read through host, while the handler, loader and status
                // changes all apply to activity.
                String string = liveStreamPlayerActivity.getString(2131958802);
                string.getClass();
                liveStreamPlayerActivity2.showStatusMessage(string, false);
                return;
        }
    }
}
