/*
 * Runnable that performs one LiveCameraActivity step chosen by kind: retrying the connection,
 * refreshing the poll in the chat panel, showing success banners or resource toasts, or calling
 * ensureLiveStarted or stopChunking. Kinds 0, 1 and 3 first check that the activity is neither
 * finishing nor destroyed; the other kinds act without that check.
 */
package app.core;

import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraRunnable implements Runnable {
    public final LiveCameraActivity activity;
    public final int kind;

    public LiveCameraRunnable(LiveCameraActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.kind;
        LiveCameraActivity activity = this.activity;

        switch (i) {
            case 0:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.retryConnection();
                }
                break;

            case 1:
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.retryConnection();
                }
                break;

            case 2:
                // Kind 2 does no work itself; it queues kind 3 on the activity's main handler, so
                // the poll refresh runs as a later message.
                activity.mainHandler.post(new LiveCameraRunnable(activity, 3));
                break;

            case 3:
                // Renders statsJson only while the chat panel is visible; once pendingCount is
                // zero or below, the panel is hidden.
                if (activity.isChatVisible && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.renderPoll(activity.statsJson);
                    if (activity.pendingCount <= 0) {
                        activity.hideChatPanel();
                    }
                }
                break;

            case 4:
                String msg4 = activity.getString(2131958291);
                MessageBanner.showSuccess(activity, msg4);
                break;

            case 5:
                // Kinds 5 and 6 differ only in the LiveCameraActions kind (12 or 13) handed to
                // ensureLiveStarted.
                LiveCameraActivity.ensureLiveStarted(activity, new LiveCameraActions(activity, 12));
                break;

            case 6:
                LiveCameraActivity.ensureLiveStarted(activity, new LiveCameraActions(activity, 13));
                break;

            case 7:
                AppHelpers5.showResToast(activity, 2131957805, activity);
                break;

            case 8:
                String msg8 = activity.getString(2131958102);
                // The success banner is shown before stopChunking runs.
                MessageBanner.showSuccess(activity, msg8);
                LiveCameraActivity.stopChunking(activity);
                break;

            default:
                AppHelpers5.showResToast(activity, 2131958254, activity);
                break;
        }
    }
}
