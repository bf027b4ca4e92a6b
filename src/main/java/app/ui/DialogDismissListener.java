/*
 * Click listener that dismisses the dialog it was built with, whatever its action code. Codes 0 to
 * 4 only dismiss, while any other code first plays haptic feedback on the clicked view; code 2 and
 * the default path ignore any exception from dismissal, and the other codes let it propagate.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0 to 4 falls to the default branch.
     */
    public final int action;
    public final AlertDialogHost dialog;

    public DialogDismissListener(AlertDialogHost dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The assignment compiles because AlertDialogHost is a subclass of AppCompatDialog; every
        // branch closes the dialog through this reference.
        AppCompatDialog appCompatDialog = dialog;
        switch (action) {
            case 0: {
                int requestCode = ChatActivity.REQUEST_RECORD_AUDIO;
                appCompatDialog.dismiss();
                break;
            }
            case 1: {
                int requestCode = ChatActivity.REQUEST_RECORD_AUDIO;
                appCompatDialog.dismiss();
                break;
            }
            case 2: {
                int requestCode = CoinShopActivity.ZERO;
                try { appCompatDialog.dismiss(); } catch (Throwable e) { }
                break;
            }
            case 3: {
                appCompatDialog.dismiss();
                break;
            }
            case 4: {
                int requestCode = GroupChatSettingsActivity.DEFAULT_GROUP_ID;
                appCompatDialog.dismiss();
                break;
            }
            default: {
                try {
                    v.performHapticFeedback(1);
                } catch (Throwable e) {
                }
                try {
                    appCompatDialog.dismiss();
                } catch (Throwable e) {
                }
                break;
            }
        }
    }
}
