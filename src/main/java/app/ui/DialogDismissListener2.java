/*
 * Closes a dialog in response to a click. The actionId set at construction only decides whether a
 * failure from dismiss is caught and dropped, and for id 9 whether cancel is used instead of
 * dismiss.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ZeitkapselActivity;

/**
 * Each instance holds one dialog and one id. The listener keeps no other state and can fire more
 * than once.
 */
public final class DialogDismissListener2 implements View.OnClickListener {
    public final int actionId;
    public final Dialog dialog;

    /**
     * The id is not checked, so values outside 0 to 17, including negative ones, reach the default
     * branch.
     */
    public DialogDismissListener2(Dialog dialog, int i) {
        this.actionId = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        Dialog dialog = this.dialog;
        // Ids 1, 10, 11, 13, 14 and 16 call dismiss without a guard, so a failure there propagates
        // to the click dispatch. The class-constant reads do not change the outcome.
        switch (i) {
            // Guarded ids catch any Throwable from dismiss and return, so a failure while
            // dismissing is swallowed and the click ends quietly.
            case 0:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                int i3 = ChatActivity.REQUEST_RECORD_AUDIO;
                dialog.dismiss();
                return;
            case 2:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 3:
                int i5 = EventDetailActivity.$stable;
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            case 4:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused4) {
                    return;
                }
            case 5:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused5) {
                    return;
                }
            case 6:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused6) {
                    return;
                }
            case 7:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused7) {
                    return;
                }
            case 8:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused8) {
                    return;
                }
            // Id 9 alone calls cancel, which, unlike dismiss, also fires the dialog's cancel
            // listener before the dialog goes away. It has no try block, so failures propagate.
            case 9:
                dialog.cancel();
                return;
            case 10:
                dialog.dismiss();
                return;
            case 11:
                dialog.dismiss();
                return;
            case 12:
                int i12 = MarketplaceDetailActivity.INITIAL_VALUE;
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused9) {
                    return;
                }
            case 13:
                dialog.dismiss();
                return;
            case 14:
                dialog.dismiss();
                return;
            case 15:
                int i15 = ProfileActivity.FLAG_NONE;
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused10) {
                    return;
                }
            case 16:
                dialog.dismiss();
                return;
            case 17:
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused11) {
                    return;
                }
            // The default branch is guarded like case 0, so an out-of-range id still closes the
            // dialog without letting errors escape.
            default:
                int i17 = ZeitkapselActivity.defaultMode;
                try {
                    dialog.dismiss();
                    return;
                } catch (Throwable unused12) {
                    return;
                }
        }
    }
}
