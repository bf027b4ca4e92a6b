/*
 * Listens for dialog dismissal, with kind choosing one of seven cleanups and target and extra cast
 * to the pair that kind expects. Most kinds clear an owner's field that refers to the dismissed
 * dialog or request, but only while it still refers to the same object, so a newer one started
 * meanwhile is left alone. Kinds 0 and 1 also cancel a pending request, kind 4 runs a callback
 * unless a flag is set, and kind 6 shows the current highlight again. The constructor takes
 * target, then extra, then kind.
 */
package app.ui;

import app.core.CancellableTask;
import app.core.BooleanHolder;
import app.core.SheetDialog;
import android.app.AlertDialog;
import okhttp3.Call;
import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;
import kotlin.jvm.functions.Function0;
import app.core.TaggedHolder;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    /**
     * Nothing is checked here; a wrong pairing of kind and objects only shows up as a
     * ClassCastException when the dialog is dismissed.
     */
    public DismissHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                CancellableTask handle = (CancellableTask) target;
                AdminAgeVerificationActivity adminAgeVerificationActivity = (AdminAgeVerificationActivity) extra;
                // Here the handle (the dialog's document image load) may be null. It is cancelled
                // only when present, but the field check below still runs.
                if (handle != null) {
                    int i = AdminAgeVerificationActivity.NO_ID;
                    handle.cancel();
                }
                // If handle and imageTask are both null this assignment changes nothing; a
                // different, still-running task is kept.
                if (adminAgeVerificationActivity.imageTask == handle) {
                    adminAgeVerificationActivity.imageTask = null;
                }
                return;
            }
            case 1: {
                Call handle2 = (Call) target;
                AdminImageSafetyActivity adminImageSafetyActivity = (AdminImageSafetyActivity) extra;
                // Unlike kind 0, the call is cancelled with no null check, so target must not be
                // null for kind 1.
                handle2.cancel();
                if (adminImageSafetyActivity.getPendingTask() == handle2) {
                    adminImageSafetyActivity.setPendingTask(null);
                }
                return;
            }
            case 2: {
                CoinShopActivity coinShopActivity = (CoinShopActivity) target;
                SheetDialog dialogHost = (SheetDialog) extra;
                // Identity comparison: if payDialog already points at a newer sheet, that sheet
                // stays referenced.
                if (coinShopActivity.payDialog == dialogHost) {
                    coinShopActivity.payDialog = null;
                }
                return;
            }
            case 3: {
                CallDialog callDialog = (CallDialog) target;
                AlertDialog dialogHost2 = (AlertDialog) extra;
                if (callDialog.dialog == dialogHost2) {
                    callDialog.dialog = null;
                }
                return;
            }
            case 4: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) target;
                Function0 function0 = (Function0) extra;
                // The callback runs only while the flag is still false, so setting it before
                // dismissal suppresses the callback; a null callback is ignored.
                if (atomicBoolean.get() || function0 == null) {
                    return;
                }
                function0.invoke();
                return;
            }
            case 5: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) target;
                TaggedHolder dialogBuilder = (TaggedHolder) extra;
                // This compares against dialogBuilder.second (the sheet) as it is at dismiss time, not at
                // registration.
                if (liveStreamPlayerActivity.guestRequestDialog == (SheetDialog) dialogBuilder.second) {
                    liveStreamPlayerActivity.guestRequestDialog = null;
                }
                return;
            }
            case 6: {
                StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) target;
                BooleanHolder dismissState = (BooleanHolder) extra;
                int i3 = StoryHighlightDetailActivity.initMarker;
                // The current highlight is shown again on dismiss, unless the activity is
                // finishing or dismissState.value (dismissed by an action) is set.
                if (storyHighlightDetailActivity.isFinishing()) {
                    return;
                }
                if (dismissState.value) {
                    return;
                }
                storyHighlightDetailActivity.showItem(storyHighlightDetailActivity.index);
                return;
            }
            default:
                // Any kind outside 0 to 6 fails here at dismiss time, not when the handler is
                // built.
                throw new IllegalStateException("DismissHandler: unknown kind " + kind);
        }
    }
}
