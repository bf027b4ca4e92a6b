package app.ui;

import app.core.LoadingIndicator;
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

    public DismissHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Most cases clear the owner's dialog field only while it still points to this dialog, so
        // a newer dialog opened in the meantime is left in place.
        switch (kind) {
            case 0: {
                LoadingIndicator handle = (LoadingIndicator) target;
                AdminAgeVerificationActivity adminAgeVerificationActivity = (AdminAgeVerificationActivity) extra;
                // Here the handle may be null. It is closed only when present, but the field check
                // below still runs.
                if (handle != null) {
                    int i = AdminAgeVerificationActivity.NO_ID;
                    handle.close();
                }
                if (adminAgeVerificationActivity.activeDialog == handle) {
                    adminAgeVerificationActivity.activeDialog = null;
                }
                return;
            }
            case 1: {
                LoadingIndicator handle2 = (LoadingIndicator) target;
                AdminImageSafetyActivity adminImageSafetyActivity = (AdminImageSafetyActivity) extra;
                handle2.close();
                if (adminImageSafetyActivity.activeDialog == handle2) {
                    adminImageSafetyActivity.activeDialog = null;
                }
                return;
            }
            case 2: {
                CoinShopActivity coinShopActivity = (CoinShopActivity) target;
                AlertDialogHost dialogHost = (AlertDialogHost) extra;
                if (coinShopActivity.activeDialog == dialogHost) {
                    coinShopActivity.activeDialog = null;
                }
                return;
            }
            case 3: {
                CallDialog callDialog = (CallDialog) target;
                AlertDialogHost dialogHost2 = (AlertDialogHost) extra;
                // The identity check against callDialog.dialog decides whether the stored
                // reference is dropped.
                if (((AlertDialogHost) callDialog.dialog) == dialogHost2) {
                    callDialog.dialog = null;
                }
                return;
            }
            case 4: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) target;
                Function0 function0 = (Function0) extra;
                // The callback is dispatched only when the flag is still false and a callback
                // exists. Setting the flag before the dismiss suppresses it.
                if (atomicBoolean.get() || function0 == null) {
                    return;
                }
                ReportDispatcher.dispatch(function0);
                return;
            }
            case 5: {
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) target;
                TaggedHolder dialogBuilder = (TaggedHolder) extra;
                // This compares against dialogBuilder.dialog as it is at dismiss time, not at
                // registration.
                if (liveStreamPlayerActivity.openDialog == (AlertDialogHost) dialogBuilder.dialog) {
                    liveStreamPlayerActivity.openDialog = null;
                }
                return;
            }
            case 6: {
                StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) target;
                DismissState dismissState = (DismissState) extra;
                int i3 = StoryHighlightDetailActivity.initMarker;
                // The current highlight is shown again on dismiss, unless the activity is
                // finishing or dismissState.handled is set.
                if (storyHighlightDetailActivity.isFinishing()) {
                    return;
                }
                if (dismissState.handled) {
                    return;
                }
                storyHighlightDetailActivity.showHighlight(storyHighlightDetailActivity.currentHighlight);
                return;
            }
            default: {
                WishlistPanel wishlistPanel = (WishlistPanel) target;
                AlertDialogHost dialogHost3 = (AlertDialogHost) extra;
                if (wishlistPanel.dialog == dialogHost3) {
                    wishlistPanel.dialog = null;
                }
                return;
            }
        }
    }
}
