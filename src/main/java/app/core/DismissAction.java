/*
 * Dialog dismiss listener that clears or resets state on the object it was built with, with an
 * integer kind choosing the cleanup. The constructor stores the kind and target. onDismiss casts
 * the target to the type that kind expects, so a mismatched pair fails with a ClassCastException
 * only at dismiss time.
 */
package app.core;

import ft.FallListOwner;

import android.content.DialogInterface;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ImprintZoomView;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;

import okhttp3.Call;

public final class DismissAction implements DialogInterface.OnDismissListener {
    public final Object target;
    public final int kind;

    public DismissAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.target;
        // Kinds 0 to 6 each map to a fixed target type, and any other value is treated as a
        // StoryViewersDialog.
        switch (this.kind) {
            case 0:
                ((ImprintZoomView) obj).setBitmap(null);
                return;
            case 1:
                ((ChatActivity) obj).chatMenu = null;
                return;
            case 2: {
                FallListOwner feedTour = (FallListOwner) obj;
                feedTour.removeSectionViews();
                feedTour.listContainer = null;
                feedTour.dialog = null;
                return;
            }
            case 3: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) obj;
                int i = LiveCameraActivity.defaultState;
                liveCameraActivity.onPanelDismissed();
                return;
            }
            case 4:
                ((StatsPanel) obj).active = false;
                return;
            case 5:
                ((LiveStreamPlayerActivity) obj).guestInviteDone = false;
                return;
            case 6: {
                TranslationPanel translationPanel = (TranslationPanel) obj;
                // The request counter is advanced before the in-flight call is cancelled and
                // released. Any Throwable from cancel is ignored, so the field is still cleared.
                translationPanel.requestId++;
                try {
                    Call call = translationPanel.activeCall;
                    if (call != null) {
                        call.cancel();
                    }
                } catch (Throwable unused) {
                }
                translationPanel.activeCall = null;
                return;
            }
            default:
                ((StoryViewersDialog) obj).api.invoke();
                return;
        }
    }
}
