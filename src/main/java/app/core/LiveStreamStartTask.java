/*
 * Starts showing a live stream's participant views on the player activity, in one of two modes.
 * Mode 0 only calls participantViews. Any other mode first removes pending dataSource posts from
 * the main handler, hides the loader and the overlay text, and then calls participantViews. Both
 * modes do nothing once the activity is finishing or destroyed.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamStartTask implements Runnable {

    public final int mode;
    public final LiveStreamPlayerActivity activity;
    public final String streamId;
    public final String streamTitle;
    public final RemoteVideoTrack sessionInfo;

    public LiveStreamStartTask(final LiveStreamPlayerActivity activity, final String streamId, final String streamTitle, final RemoteVideoTrack sessionInfo, final int mode) {

        this.mode = mode;
        this.activity = activity;
        this.streamId = streamId;
        this.streamTitle = streamTitle;
        this.sessionInfo = sessionInfo;

    }

    @Override
    public final void run() {

        switch (mode) {

            case 0:

                // The activity is checked first so a task that runs late never touches the views
                // of a closed activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    LiveStreamPlayerActivity.participantViews(activity, streamId, streamTitle, sessionInfo);

                }

                return;

            default:

                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    // Removing pending dataSource posts stops a scheduled run of that callback
                    // from firing after the stream view is shown.
                    activity.mainHandler.removeCallbacks(activity.dataSource);
                    final View loader = activity.loader;

                    // loader is a late-initialized property. Null means it was never set, and the
                    // helper throws, so the throw null after it is not reached.
                    if (loader == null) {

                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;

                    }

                    loader.setVisibility(View.GONE);
                    activity.hideOverlayText();

                    LiveStreamPlayerActivity.participantViews(activity, streamId, streamTitle, sessionInfo);

                }

                return;

        }

    }

}
