/*
 * Runs one of four actions for a live clip screen, chosen by an action code, and always returns
 * UnitValue.INSTANCE. Code 1 asks for confirmation and then runs code 2, which reports the deleted
 * clip id to the caller and closes the screen.
 */
package app.core;

import android.content.Intent;

import me.velrator.friendstime.LiveClipActivity;

public final class ClipActionHandler implements Action {
    public final int action;
    public final LiveClipInfo clip;
    public final LiveClipActivity container;

    public ClipActionHandler(LiveClipActivity liveClipActivity, LiveClipInfo liveClipContainer, int i) {
        this.action = i;
        this.container = liveClipActivity;
        this.clip = liveClipContainer;
    }

    @Override
    public final Object invoke() {
        int i = this.action;
        UnitValue unitValue = UnitValue.INSTANCE;
        LiveClipActivity liveClipActivity = this.container;
        LiveClipInfo liveClipContainer = this.clip;
        switch (i) {
            case 0:
                int streamId = liveClipContainer.streamId;
                // Only positive stream ids are opened. If routing throws, an error banner is shown
                // instead of crashing.
                if (streamId > 0) {
                    try {
                        UrlRouter.routeUrl(liveClipActivity, "https://app.example/live.php?stream_id=" + streamId);
                    } catch (Throwable ignored) {
                        String string = liveClipActivity.getString(2131958308);
                        MessageBanner.showError(liveClipActivity, string);
                    }
                }
                return unitValue;
            case 1:
                liveClipActivity.confirmClipAction(liveClipContainer, new ClipActionHandler(liveClipActivity, liveClipContainer, 2));
                return unitValue;
            case 2:
                // -1 is Activity.RESULT_OK; the caller reads the clip id from the deleted_clip_id
                // extra.
                liveClipActivity.setResult(-1, new Intent().putExtra("deleted_clip_id", liveClipContainer.clipId));
                liveClipActivity.finish();
                return unitValue;
            default:
                // This action also waits for confirmation, but the confirmed step here is an
                // ActivityAction3 given the clip id.
                liveClipActivity.confirmClipAction(liveClipContainer, new ActivityAction3(liveClipActivity, liveClipContainer.clipId, 7));
                return unitValue;
        }
    }

    /**
     * Always uses action 3, which reaches the default branch of invoke.
     */
    public ClipActionHandler(LiveClipInfo liveClipContainer, LiveClipActivity liveClipActivity) {
        this.action = 3;
        this.clip = liveClipContainer;
        this.container = liveClipActivity;
    }
}
