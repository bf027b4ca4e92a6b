/*
 * Click listener that closes one Dialog, with kind choosing how. Kind 9 cancels the dialog, so its
 * cancel listener is notified before it is dismissed; every other kind dismisses it. Some kinds
 * swallow any Throwable the dismissal throws, and the others let it reach the caller.
 */
package app.core;

import android.app.Dialog;
import android.view.View;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ZeitkapselActivity;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Values 0 through 17 have their own branches. Any other value takes the default branch, which
     * dismisses and ignores failures.
     */
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Any Throwable from dismiss is caught and dropped, so a click in this branch
                // never fails.
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            // Unlike kind 0, this dismissal has no try block, so an exception from dismiss
            // propagates out of onClick.
            case 1:
                { int min = ChatActivity.NONE; dialog.dismiss(); }
                break;
            case 2:
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            case 3:
                { int min = EventDetailActivity.STATE_IDLE; try { dialog.dismiss(); } catch (Throwable ignored) {} }
                break;
            case 4:
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            case 5:
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            case 6:
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            case 7:
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            case 8:
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            case 9:
                // Uses cancel rather than dismiss, so an OnCancelListener set on the dialog is
                // notified; this is the only kind that does so.
                dialog.cancel();
                break;
            case 10:
                { dialog.dismiss(); }
                break;
            case 11:
                // Kinds 10, 11, 13, 14 and 16 also dismiss without a try block.
                dialog.dismiss();
                break;
            case 12:
                { int min = MarketplaceDetailActivity.INITIAL_VALUE; try { dialog.dismiss(); } catch (Throwable ignored) {} }
                break;
            case 13:
                dialog.dismiss();
                break;
            case 14:
                dialog.dismiss();
                break;
            case 15:
                { int min = ProfileActivity.FLAG_NONE; try { dialog.dismiss(); } catch (Throwable ignored) {} }
                break;
            case 16:
                dialog.dismiss();
                break;
            case 17:
                try { dialog.dismiss(); } catch (Throwable ignored) {}
                break;
            default:
                { int min = ZeitkapselActivity.defaultMode; try { dialog.dismiss(); } catch (Throwable ignored) {} }
                break;
        }
    }
}
