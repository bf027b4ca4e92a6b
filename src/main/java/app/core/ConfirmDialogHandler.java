/*
 * Dispatches the callbacks of a ReactionPopup by a kind that is fixed at construction. Kinds 0 and
 * 1 get a success flag and a message, then post showResult to the popup's main handler, so the
 * follow-up and the toast run there. Kind 2 builds an action menu sheet for a comment. Its items
 * lead to copyText, editComment, confirmDelete or report. The delete confirmation creates a new
 * kind 1 handler to receive the outcome. Any other kind opens the reaction popup for the given
 * view and comment.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.ui.ConfirmDialog;
import app.ui.DialogBuilder2;
import me.velrator.friendstime.R;

/**
 * Callbacks for a ReactionPopup, selected by kind. Kinds 0 (edit) and 1 (delete) differ only in the
 * variant passed to showResult.
 */
public final class ConfirmDialogHandler implements ResultCallback4 {
    /**
     * Picks the branch in invoke. Kinds 0 and 1 also pick the success wording in showResult.
     */
    public final int kind;

    /**
     * Every branch uses this popup's activity, main handler, listener and action callbacks.
     */
    public final ReactionPopup owner;

    public ConfirmDialogHandler(ReactionPopup reactionPopup, int i) {
        this.kind = i;
        this.owner = reactionPopup;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first argument must be a non-null Boolean. The second is a String, which may
                // be null.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                this.owner.mainHandler.post(() -> showResult(this.owner, booleanValue, str, 0));
                return UnitValue.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                this.owner.mainHandler.post(() -> showResult(this.owner, booleanValue2, str2, 1));
                return UnitValue.INSTANCE;
            case 2:
                View view = (View) obj;
                Comment comment = (Comment) obj2;
                // The getClass calls work as null checks: a null view or comment throws
                // NullPointerException before any menu is built.
                view.getClass();
                comment.getClass();
                ReactionPopup reactionPopup = this.owner;
                Activity activity = reactionPopup.getActivity();
                // Nothing is shown when the popup has no activity, or when the comment id is 0 or
                // less.
                if (activity != null && comment.id > 0) {
                    // True when the comment belongs to the current user.
                    boolean z = comment.userId > 0 && comment.userId == ((Number) reactionPopup.copyAction.invoke()).intValue();
                    TaggedHolder menuSheet = DialogFactory.createMenuSheet(activity, activity.getString(2131956217), null, true);
                    String string = activity.getString(2131957562);
                    string.getClass();
                    // Copy is offered for every comment that reaches this point, whoever wrote it.
                    TaggedHolder.addItem(menuSheet, 2131231314, string, false, null, null, (Action) () -> copyText(activity, comment), 28);
                    if (z) {
                        String string2 = activity.getString(2131956224);
                        string2.getClass();
                        TaggedHolder.addItem(menuSheet, 2131231272, string2, false, null, null, (Action) () -> editComment(reactionPopup, comment), 28);
                    }
                    // Delete is listed for the author, for a comment with canDelete set, or when
                    // editAction returns true. So a comment that is not the user's own can show
                    // both delete and report.
                    if (z || comment.canDelete || ((Boolean) reactionPopup.editAction.invoke()).booleanValue()) {
                        String string3 = activity.getString(2131956223);
                        string3.getClass();
                        TaggedHolder.addItem(menuSheet, 2131231263, string3, true, null, null, (Action) () -> confirmDelete(reactionPopup, comment), 24);
                    }
                    // Report is listed only for comments that are not the user's own, so edit and
                    // report never appear in the same sheet.
                    if (!z) {
                        String string4 = activity.getString(2131955540);
                        string4.getClass();
                        TaggedHolder.addItem(menuSheet, 2131231332, string4, false, null, null, (Action) () -> report(reactionPopup, comment), 28);
                    }
                    menuSheet.show();
                }
                return UnitValue.INSTANCE;
            default:
                View view2 = (View) obj;
                Comment comment2 = (Comment) obj2;
                view2.getClass();
                comment2.getClass();
                this.owner.showReactionPopup(view2, comment2, false);
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Result of an edit (variant 0) or delete (variant 1) on the main thread: on success the list is
     * loaded again and a confirmation shown, on failure the server's message or a generic error.
     */
    private static void showResult(ReactionPopup owner, boolean ok, String message, int variant) {
        // reportAction runs before the activity check, so a success still triggers it after the
        // popup has lost its activity. Only the toast is then skipped.
        if (ok) {
            owner.reportAction.invoke();
        }
        Activity activity = owner.getActivity();
        if (activity == null) return;
        String text;
        if (ok) {
            text = activity.getString(variant == 0 ? R.string.comment_edit_saved : R.string.comment_deleted);
        } else {
            // An empty message counts as missing, just as null does.
            text = message != null && !message.isEmpty() ? message : activity.getString(R.string.error_generic);
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Copies the comment's text to the clipboard. */
    private static Object copyText(Activity activity, Comment comment) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is not available, nothing is copied and no toast is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("comment", comment.content));
            Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
        return UnitValue.INSTANCE;
    }

    /** Opens the edit dialog prefilled with the comment's text; the new text goes to the listener. */
    private static Object editComment(ReactionPopup popup, Comment comment) {
        Activity activity = popup.getActivity();
        if (activity != null) {
            String title = activity.getString(2131956200);
            String hint = activity.getString(2131956219);
            // The ReactionPick created here carries this popup and this comment, so whatever
            // handles the dialog's result knows which comment was edited.
            DialogBuilder2.showInputDialog(activity, title, null, null, comment.content, hint, activity.getString(2131956191), "\u270f\ufe0f",
                    false, true, false, 2000, false, null, new ReactionPick(popup, comment), 29964);
        }
        return UnitValue.INSTANCE;
    }

    /** Asks for confirmation; only the confirm button deletes the comment. */
    private static Object confirmDelete(ReactionPopup popup, Comment comment) {
        Activity activity = popup.getActivity();
        if (activity != null) {
            String deleteTitle = activity.getString(2131956197);
            // The title string is passed as the format argument of the message string.
            String message = activity.getString(2131956196, deleteTitle);
            String confirm = activity.getString(2131954595);
            ConfirmDialog.show(activity, deleteTitle, message, confirm, activity.getString(2131954591), "\ud83d\uddd1\ufe0f", true,
                    false, null, (Action) () -> {
                        // A fresh kind 1 handler receives the delete outcome, so showResult
                        // reports it with the delete wording rather than the edit wording.
                        popup.reactionListener.onItemAction(comment.id, new ConfirmDialogHandler(popup, 1));
                        return UnitValue.INSTANCE;
                    }, 384);
        }
        return UnitValue.INSTANCE;
    }

    /** Other users' comments: the listener's report menu. */
    private static Object report(ReactionPopup popup, Comment comment) {
        Activity activity = popup.getActivity();
        if (activity != null) {
            popup.reactionListener.showActivityMenu(activity, comment);
        }
        return UnitValue.INSTANCE;
    }
}
