/*
 * Runs cleanup when a dialog is dismissed, with kind choosing one of eight cases. Six of them
 * clear an activity's or controller's reference to a dialog, task or call, but only while that
 * field still points at the same object, so a newer one opened in the meantime is kept. Other
 * cases cancel work tied to the dialog, run a callback unless a flag was set, or show a story item
 * again.
 */
package app.core;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * The first argument is stored as target and the second as argument; onDismiss casts each one
     * differently for each kind, so a caller must pass the pair in the order its case expects.
     */
    public DismissHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0: {
                // The ID-image loader of the age-verification dialog (AdminAgeRunnable).
                CancellableTask task = (CancellableTask) obj2;
                AdminAgeVerificationActivity activity = (AdminAgeVerificationActivity) obj;
                if (task != null) {
                    // The loader is cancelled even if the activity has already moved to another
                    // one; only clearing the field depends on identity.
                    task.cancel();
                }
                if (activity.imageTask == task) {
                    activity.imageTask = null;
                }
                break;
            }
            case 1: {
                okhttp3.Call task2 = (okhttp3.Call) obj2;
                AdminImageSafetyActivity activity2 = (AdminImageSafetyActivity) obj;
                // The call is cancelled without condition; cancelling an OkHttp call that has
                // already finished has no effect.
                task2.cancel();
                if (activity2.getPendingTask() == task2) {
                    activity2.setPendingTask(null);
                }
                break;
            }
            case 2: {
                CoinShopActivity coinShopActivity = (CoinShopActivity) obj2;
                SheetDialog dialog = (SheetDialog) obj;
                if (coinShopActivity.payDialog == dialog) {
                    coinShopActivity.payDialog = null;
                }
                break;
            }
            case 3: {
                CommunityNotesController controller = (CommunityNotesController) obj2;
                SheetDialog dialog2 = (SheetDialog) obj;
                // The listener field is cast to SheetDialog only to compare its reference with
                // this dialog.
                if ((SheetDialog) controller.listener == dialog2) {
                    controller.listener = null;
                }
                break;
            }
            case 4: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) obj2;
                Action action = (Action) obj;
                // The action runs only while the flag is still false and the action is non-null;
                // for example, if the flag was set to true before the dismissal, nothing runs.
                if (!atomicBoolean.get() && action != null) {
                    action.invoke();
                }
                break;
            }
            case 5: {
                LiveStreamPlayerActivity playerActivity = (LiveStreamPlayerActivity) obj2;
                TaggedHolder dialogBuilder = (TaggedHolder) obj;
                // The holder's second value, cast to SheetDialog, is compared with the stored
                // guest-request dialog.
                if (playerActivity.guestRequestDialog == (SheetDialog) dialogBuilder.second) {
                    playerActivity.guestRequestDialog = null;
                }
                break;
            }
            case 6: {
                StoryHighlightDetailActivity storyActivity = (StoryHighlightDetailActivity) obj2;
                BooleanHolder dismissedByAction = (BooleanHolder) obj;
                int unusedZero = StoryHighlightDetailActivity.UNUSED_ZERO;
                // The current item is not shown again when the activity is finishing or the
                // BooleanHolder shows that an action caused the dismissal.
                if (!storyActivity.isFinishing() && !dismissedByAction.value) {
                    storyActivity.showItem(storyActivity.index);
                }
                break;
            }
            default: {
                WishlistController wishlistController = (WishlistController) obj2;
                SheetDialog dialog3 = (SheetDialog) obj;
                if (wishlistController.dialog == dialog3) {
                    wishlistController.dialog = null;
                }
                break;
            }
        }
    }
}
