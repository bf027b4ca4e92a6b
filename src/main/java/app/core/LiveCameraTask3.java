/*
 * Runnable that updates the guest notice on the live camera screen, with actionType choosing what
 * happens. Types 0 and 1 show the notice using text from one of two string resources. Any other
 * type hides it. argument and flag are passed through unchanged to static methods of
 * LiveCameraActivity, which take the activity explicitly.
 */
package app.core;

import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraTask3 implements Runnable {
    public final int actionType;
    public final LiveCameraActivity activity;
    public final int argument;
    public final boolean flag;

    /**
     * actionType is the last constructor parameter even though it is the first field stored.
     */
    public LiveCameraTask3(LiveCameraActivity activity, int argument, boolean flag, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        boolean flag = this.flag;
        int argument = this.argument;
        LiveCameraActivity activity = this.activity;


        switch (actionType) {
            case 0:
                String message1 = activity.getString(2131958062);
                message1.getClass();
                LiveCameraActivity.showGuestNotice(argument, message1, activity, flag);
                return;
            case 1:
                String message2 = activity.getString(2131958060);
                message2.getClass();
                LiveCameraActivity.showGuestNotice(argument, message2, activity, flag);
                return;
            default:
                LiveCameraActivity.hideGuestNotice(argument, activity, flag);
                return;
        }
    }
}
