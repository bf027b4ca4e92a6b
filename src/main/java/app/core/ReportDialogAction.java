/*
 * Two actions on a reel: id 0 opens a delete-confirmation dialog, and any other id opens a report
 * dialog with seven reasons. Both branches first require a session, a non-null token, an added
 * fragment and a live activity; if any is missing they return Unit without showing anything. The
 * work behind the buttons is done by ItemClickListener and ReportReasonAction, which capture the
 * token, the reel and the fragment.
 */
package app.core;

import kotlin.Unit;
import androidx.fragment.app.FragmentActivity;

import me.velrator.friendstime.R;
import ft.DialogHelper;

public final class ReportDialogAction implements Action {

    public final int actionId;
    public final ReelsFragment owner;
    public final Reel options;

    public ReportDialogAction(ReelsFragment reelsFragment, Reel reelPost, int i) {
        this.actionId = i;
        this.owner = reelsFragment;
        this.options = reelPost;
    }

    @Override
    public final Object invoke() {
        switch (actionId) {
            case 0: {
                final ReelsFragment ownerR = owner;
                SessionStore sessionManager = ownerR.session;
                if (sessionManager == null) {
                    // A null session never goes further. If this helper returns at all, `throw
                    // null` then raises a NullPointerException.
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                final String token = sessionManager.getAuthToken();
                // A logged-out user or a detached fragment ends quietly, with no dialog.
                if (token == null || !ownerR.isAdded()) {
                    return Unit.INSTANCE;
                }
                final FragmentActivity activity = ownerR.getActivity();
                // Stops here so no dialog is attached to an activity that is finishing or already
                // destroyed.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                String title = activity.getString(R.string.reel_delete_title);
                String message = activity.getString(R.string.reel_delete_message);
                String string = activity.getString(R.string.reel_delete_button);
                DialogHelper.showOptionsDialog(activity, title, message, string, activity.getString(R.string.cancel), "🗑️", true, false, null, new ItemClickListener(token, options, ownerR, 6), 384);
                return Unit.INSTANCE;
            }
            default: {
                // This is the reel's own id. Live reels replace it with their stream id below.
                int postId = options.reelId;
                final ReelsFragment owner = this.owner;
                SessionStore sessionManager = owner.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                final String token = sessionManager.getAuthToken();
                if (token == null || !owner.isAdded()) {
                    return Unit.INSTANCE;
                }
                final FragmentActivity activity = owner.getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return Unit.INSTANCE;
                }
                // labels and reasons are parallel arrays in which index i pairs a display label
                // with the value sent. For example, i = 2 pairs the hate-speech label with
                // "hate_speech". The two arrays must stay in the same order.
                final String[] labels = {activity.getString(R.string.reel_report_reason_spam), activity.getString(R.string.reel_report_reason_harassment), activity.getString(R.string.reel_report_reason_hate_speech), activity.getString(R.string.reel_report_reason_nudity), activity.getString(R.string.reel_report_reason_misinformation), activity.getString(R.string.reel_report_reason_inappropriate), activity.getString(R.string.reel_report_reason_other)};
                final String[] reasons = {"spam", "harassment", "hate_speech", "nudity", "misinformation", "inappropriate", "other"};
                final TaggedHolder dialogBuilder = DialogFactory.createDialog(activity, activity.getString(R.string.reel_report_title), activity.getString(R.string.reel_report_message), true);
                // "live" or "post" is passed to every reason action so it can say what kind of
                // item is reported.
                final String type = this.options.isLive ? "live" : "post";
                final boolean isLive = this.options.isLive;
                // Live-Reels ohne Stream-ID werden mit negativer Reel-ID gemeldet und damit übersprungen
                final int actualPostId = isLive ? options.streamId > 0 ? options.streamId : -postId : postId;
                // Examples: a post with reelId 40 gives 40. A live reel with streamId 7 gives 7. A
                // live reel with streamId 0 gives -40, which fails this check, so the dialog is
                // never shown.
                if (actualPostId > 0) {
                    // The bound 7 matches both array lengths. Adding a reason means extending
                    // labels, reasons and this bound together.
                    for (int i = 0; i < 7; i++) {
                        // Each option gets its own ReportReasonAction holding the index i, so the
                        // tapped row reports the matching reason.
                        TaggedHolder.addOption$default(dialogBuilder, 2131231332, labels[i], false, null, null, new ReportReasonAction(token, type, actualPostId, reasons, i, owner, activity), 28);
                    }
                    // Only reached with a positive id, so the dialog is never shown for an id it
                    // cannot report.
                    dialogBuilder.showDialog();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
