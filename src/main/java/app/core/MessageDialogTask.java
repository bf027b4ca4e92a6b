/*
 * Runnable that, when run, shows a dialog with the stored title and message and one OK button
 * through FtUtils.showOptionsDialog, unless the activity is finishing or destroyed.
 */
package app.core;


import app.ui.FtUtils;
import androidx.fragment.app.FragmentActivity;

public final class MessageDialogTask implements Runnable {

    public final int mode;
    public final FragmentActivity activity;
    public final String title;
    public final String message;

    /**
     * Arguments come in the order activity, title, message, mode, and the mode picks the switch
     * branch in run.
     */
    public MessageDialogTask(FragmentActivity activity, String s, String s1, int i) {
        this.mode = i;
        this.activity = activity;
        this.title = s;
        this.message = s1;
    }

    @Override
    public final void run() {
        // Mode 0 and every other mode take the same steps and show the same dialog.
        switch (this.mode) {
            case 0:
                FragmentActivity activity = this.activity;
                // A finishing or destroyed activity gets no dialog, so the task then does nothing.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // intentionally empty
                } else {
                    String okText = activity.getString(android.R.string.ok);
                    // getClass forces a NullPointerException if the string lookup returned null.
                    okText.getClass();
                    ServiceFactory2 callback = new ServiceFactory2(26);
                    FtUtils.showOptionsDialog(activity, title, message, okText, null, null, false, false, null, callback, 480);
                }
                break;
            default:
                FragmentActivity activity1 = this.activity;
                if (activity1.isFinishing() || activity1.isDestroyed()) {
                    // intentionally empty
                } else {
                    String okText1 = activity1.getString(android.R.string.ok);
                    okText1.getClass();
                    // OK only closes the dialog.
                    ServiceFactory2 callback1 = new ServiceFactory2(26);
                    FtUtils.showOptionsDialog(activity1, title, message, okText1, null, null, false, false, null, callback1, 480);
                }
        }
    }
}
