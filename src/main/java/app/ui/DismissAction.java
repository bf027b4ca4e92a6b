/*
 * Turns a dialog's dismissal into the cleanup its owner needs, with the branch chosen by the
 * integer kind fixed at construction. The target must have the type that branch casts to, or
 * onDismiss throws ClassCastException when the dialog closes. Depending on the kind, a branch
 * clears a field or flag on the owning screen or panel, cancels an in-flight HTTP call, or runs a
 * stored callback.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ImprintZoomView;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;
import app.core.Action;
import app.core.StatsPanel;
import app.core.StoryViewersDialog;
import app.core.TranslationPanel;

public final class DismissAction implements DialogInterface.OnDismissListener {

    /**
     * Selects the branch of onDismiss. Values above 7 and negative values fall through to the
     * default callback branch.
     */
    public final int kind;

    public final Object target;

    public DismissAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override 
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((ImprintZoomView) this.target).setBitmap(null);
                return;
            case 1:
                ((ChatActivity) this.target).chatMenu = null;
                return;
            case 2:
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.target;
                int i3 = LiveCameraActivity.stableMarker;
                liveCameraActivity.onDialogDismissed();
                return;
            case 3:
                StatsPanel playerState = (StatsPanel) this.target;
                playerState.active = false;
                return;
            case 4:
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.target;
                liveStreamPlayerActivity.dialogShown = false;
                return;
            case 5:
                TranslationPanel callHolder = (TranslationPanel) this.target;
                // Invalidates responses of the request that is being cancelled
                callHolder.requestId++;
                // Errors from cancelling are swallowed, so the call reference is still cleared
                // below and the dismissal completes.
                try {
                    Call call = callHolder.activeCall;
                    if (call != null) {
                        call.cancel();
                    }
                } catch (Throwable unused) {
                }
                // Clearing the field after cancelling leaves the panel with no active call. A null
                // call skips the cancel above.
                callHolder.activeCall = null;
                return;
            // Same behaviour as the default branch: the target is a callback, run once per
            // dismissal.
            case 6:
                ((Action) this.target).invoke();
                return;
            case 7:
                StoryViewersDialog viewersDialog = (StoryViewersDialog) this.target;
                Activity activity = viewersDialog.activity;
                // A dialog can be dismissed while its activity is finishing or destroyed. The
                // dialog's callback (which refreshes the list) runs only while the activity is
                // still alive.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    viewersDialog.api.invoke();
                }
                return;
            // Every kind outside 0..7 lands here and needs the dialog's on-dismissed callback as
            // target.
            default:
                ((Action) this.target).invoke();
                return;
        }
    }
}
