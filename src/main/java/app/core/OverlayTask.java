/*
 * Runnable that reports the outcome of an action in LiveStreamPlayerActivity, picking messages by
 * kind and branching on success. Most kinds show a success banner, often with message formatted
 * into a string resource, and show an error banner or toast otherwise. Kinds 5 and 6 instead pass
 * message and success to setEntryFlag, but only while the activity is still alive. The default
 * kind also updates player controls and the participant name for the current user.
 */
package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayTask implements Runnable {
    public final int kind;
    public final String message;
    public final LiveStreamPlayerActivity activity;
    public final boolean success;

    /**
     * The two constructors differ only in parameter order, and both set every field.
     */
    public OverlayTask(LiveStreamPlayerActivity activity, String message, boolean success, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
        this.success = success;
    }

    public final void run() {
        boolean success = this.success;
        int kind = this.kind;
        String message = this.message;
        LiveStreamPlayerActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (success) {
                    String text = activity.getString(2131958812, message);
                    text.getClass();
                    MessageBanner.showSuccess(activity, text);
                } else {
                    // On failure message is not used; only a fixed resource id goes to
                    // showStringToast.
                    AppHelpers5.showStringToast(2131958682, activity, activity);
                }
                return;
            case 1:
                if (success) {
                    // Kind 1 shows message exactly as given, with no resource formatting.
                    MessageBanner.showSuccess(activity, message);
                } else {
                    MessageBanner.showError(activity, message);
                }
                return;
            case 2:
                if (success) {
                    String text = activity.getString(2131958968, message);
                    text.getClass();
                    MessageBanner.showSuccess(activity, text);
                } else {
                    AppHelpers5.showStringToast(2131958973, activity, activity);
                }
                return;
            case 3:
                if (success) {
                    String text = activity.getString(2131958940);
                    text.getClass();
                    MessageBanner.showSuccess(activity, text);
                } else {
                    // A null message becomes empty text so the formatted error string still
                    // builds.
                    if (message == null) {
                        message = "";
                    }
                    String text = activity.getString(2131958800, message);
                    text.getClass();
                    MessageBanner.showError(activity, text);
                }
                // The activity is closed only after a successful banner; on failure it stays open.
                if (success) {
                    activity.finish();
                }
                return;
            case 4:
                if (success) {
                    String text = activity.getString(2131958885);
                    text.getClass();
                    MessageBanner.showSuccess(activity, text);
                } else {
                    // A null message falls back to a default resource string. A non-null message,
                    // even a blank one, is shown as is.
                    if (message == null) {
                        message = activity.getString(2131958873);
                        message.getClass();
                    }
                    MessageBanner.showError(activity, message);
                }
                return;
            case 5:
                // Skipped once the activity is finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    LiveStreamPlayerActivity.setEntryFlag(activity, message, success);
                    return;
                }
                return;
            case 6:
                // Behaves exactly like kind 5.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    LiveStreamPlayerActivity.setEntryFlag(activity, message, success);
                    return;
                }
                return;
            case 7:
                if (success) {
                    String text = activity.getString(2131958966, message);
                    text.getClass();
                    MessageBanner.showSuccess(activity, text);
                } else {
                    AppHelpers5.showStringToast(2131958758, activity, activity);
                }
                return;
            default:
                if (success) {
                    // On success the controls are revealed and the mute button refreshed before
                    // the session is checked.
                    activity.controlsVisible = true;
                    activity.updateMuteButton();
                    SessionStore sessionStore = activity.session;
                    if (sessionStore != null) {
                        int userId = sessionStore.getUserId();
                        // Only a positive user id together with a non-blank message updates
                        // pendingUrl and the participant name map, then re-renders the stage and
                        // participant lists. The success banner shows either way.
                        if (userId > 0 && !StringUtils.isBlank(message)) {
                            activity.pendingUrl = message;
                            activity.participantNames.put(userId, message);
                            activity.renderStageMembers();
                            activity.renderParticipants(false);
                        }
                        String text = activity.getString(2131958708);
                        text.getClass();
                        MessageBanner.showSuccess(activity, text);
                        return;
                    }
                    // An unset session is reported as an uninitialized property. The throw null is
                    // never reached because that call always throws.
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // On failure message is not used.
                AppHelpers5.showStringToast(2131958928, activity, activity);
                return;
        }
    }

    public OverlayTask(boolean success, LiveStreamPlayerActivity activity, String message, int kind) {
        this.kind = kind;
        this.success = success;
        this.activity = activity;
        this.message = message;
    }
}
