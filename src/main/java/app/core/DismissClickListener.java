package app.core;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;

/**
 * One click listener shared by several dialogs. id picks the branch, and every branch dismisses
 * the dialog. Ids outside 0 to 4 take the default branch.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int id;
    public final SheetDialog dialog;

    public DismissClickListener(SheetDialog callerDialogLoadCount, int i) {
        this.id = i;
        this.dialog = callerDialogLoadCount;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        AppCompatDialog callerDialog = this.dialog;

        // the static field reads make sure the owning activity class is initialized
        switch (i) {
            case 0:
                {
                    int ignored = ChatActivity.stability;
                    callerDialog.dismiss();
                    return;
                }
            case 1:
                {
                    int ignored = ChatActivity.stability;
                    callerDialog.dismiss();
                    return;
                }
            case 2:
                {
                    int ignored = CoinShopActivity.stability;
                    // Here a failing dismiss is swallowed, so the click never throws.
                    try {
                        callerDialog.dismiss();
                    } catch (Throwable unused) {
                    }
                    return;
                }
            case 3:
                callerDialog.dismiss();
                return;
            case 4:
                {
                    int ignored = GroupChatSettingsActivity.stability;
                    callerDialog.dismiss();
                    return;
                }
            default:
                // The default branch also gives haptic feedback. Each step is guarded on its own,
                // so a failed haptic call still lets the dialog close.
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable unused) {
                }
                try {
                    callerDialog.dismiss();
                } catch (Throwable unused) {
                }
                return;
        }
    }
}
