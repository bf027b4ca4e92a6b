/*
 * Runnable that shows one result banner on a LiveCameraActivity. Mode 0 and every other mode
 * follow the same rule with different string resources: a success banner naming info.displayName
 * when withName is set, otherwise an error banner.
 */
package app.core;

import me.velrator.friendstime.LiveCameraActivity;

public final class ToastRunnable4 implements Runnable {
    public final int mode;
    public final boolean withName;
    public final LiveCameraActivity activity;
    public final ChatMessage info;
    public final String message;

    public ToastRunnable4(int mode, ChatMessage info, String message, LiveCameraActivity activity, boolean withName) {
        this.mode = mode;
        this.withName = withName;
        this.activity = activity;
        this.info = info;
        this.message = message;
    }

    @Override
    public final void run() {
        int defaultIndex;
        // Mode 0 uses resources 2131958093 and 2131957818; any other mode uses 2131957832 and
        // 2131957828.
        switch (this.mode) {
            case 0:
                defaultIndex = LiveCameraActivity.defaultIndex;
                // withName shows a success banner formatted with info.displayName. Otherwise an error
                // banner is shown with the given message.
                if (this.withName) {
                    MessageBanner.showSuccess(this.activity, this.activity.getString(2131958093, this.info.displayName));
                } else {
                    LiveCameraActivity liveCameraActivity = this.activity;
                    String str = this.message;
                    // A null message falls back to the mode's default error string; an empty one
                    // is shown as it is.
                    if (str == null) {
                        str = this.activity.getString(2131957818);
                    }
                    MessageBanner.showError(liveCameraActivity, str);
                }
                return;
            default:
                defaultIndex = LiveCameraActivity.defaultIndex;
                // info is only read when withName is true, so it may be null for error banners.
                if (this.withName) {
                    MessageBanner.showSuccess(this.activity, this.activity.getString(2131957832, this.info.displayName));
                } else {
                    LiveCameraActivity liveCameraActivity2 = this.activity;
                    String str2 = this.message;
                    if (str2 == null) {
                        str2 = this.activity.getString(2131957828);
                    }
                    MessageBanner.showError(liveCameraActivity2, str2);
                }
                return;
        }
    }
}
