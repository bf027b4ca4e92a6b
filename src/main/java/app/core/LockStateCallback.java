package app.core;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;

/**
 * Answer to the host's chat-mode switch (LiveCameraAction2 kind 23, api_live_chat.php
 * ?action=set_chat_mode), called by LiveCameraActivity.postForm on the main thread with
 * (success, body, error). Kind 1: on success the screen keeps the new mode (followersOnly, held in
 * isRecording and followersOnly, which the next switch inverts) and says so; otherwise the server's
 * error or a general notice is shown and the mode stays.
 */
public final class LockStateCallback implements TripleParamFunction {
    public final int kind;
    public final LiveCameraActivity activity;
    public final boolean followersOnly;

    public LockStateCallback(int kind, LiveCameraActivity activity, boolean followersOnly) {
        this.kind = kind;
        this.activity = activity;
        this.followersOnly = followersOnly;
    }

    @Override
    public Object invoke(Object success, Object body, Object error) {
        LiveCameraActivity a = this.activity;
        if (Boolean.TRUE.equals(success)) {
            a.isRecording = this.followersOnly;
            a.followersOnly = this.followersOnly;
            MessageBanner.showSuccess(a, a.getString(this.followersOnly ? R.string.live_chat_followers_only_on : R.string.live_chat_followers_only_off));
        } else {
            String message = error instanceof String && !((String) error).isEmpty() ? (String) error : a.getString(R.string.live_chat_mode_failed);
            MessageBanner.showError(a, message);
        }
        return UnitValue.INSTANCE;
    }
}
