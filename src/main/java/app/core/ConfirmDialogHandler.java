package app.core;

import android.app.Activity;
import android.view.View;

/**
 * Callbacks for a ReactionPopup, selected by kind. Kinds 0 and 1 differ only in the variant passed
 * to ToastRunnable2.
 */
public final class ConfirmDialogHandler implements ResultCallback4 {
    public final int kind;

    public final ReactionPopup owner;

    public ConfirmDialogHandler(ReactionPopup reactionPopup, int i) {
        this.kind = i;
        this.owner = reactionPopup;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                // Posted to the owner's handler, so the work runs on that handler's thread rather
                // than the caller's.
                this.owner.mainHandler.post(new ToastRunnable2(this.owner, booleanValue, str, 0));
                return UnitValue.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                String str2 = (String) obj2;
                this.owner.mainHandler.post(new ToastRunnable2(this.owner, booleanValue2, str2, 1));
                return UnitValue.INSTANCE;
            case 2:
                View view = (View) obj;
                Comment comment = (Comment) obj2;
                view.getClass();
                comment.getClass();
                ReactionPopup reactionPopup = this.owner;
                Activity activity = reactionPopup.getActivity();
                // No menu is shown when the popup has no activity or the comment has no positive
                // id.
                if (activity != null && comment.id > 0) {
                    // True when the comment belongs to the current user.
                    boolean z = comment.userId > 0 && comment.userId == ((Number) reactionPopup.copyAction.invoke()).intValue();
                    MenuSheet menuSheet = DialogUtils.createMenuSheet(activity, activity.getString(2131956217), null, true);
                    String string = activity.getString(2131957562);
                    string.getClass();
                    MenuSheet.addItem(menuSheet, 2131231314, string, false, null, null, new ContextAction(reactionPopup, activity, comment, 22), 28);
                    // Only the comment's author gets this item.
                    if (z) {
                        String string2 = activity.getString(2131956224);
                        string2.getClass();
                        MenuSheet.addItem(menuSheet, 2131231272, string2, false, null, null, new CommentMenuAction(reactionPopup, comment, 1), 28);
                    }
                    // Delete is offered to the author, for a comment marked deletable, or when the
                    // popup allows deleting any comment.
                    if (z || comment.deletable || ((Boolean) reactionPopup.canDeleteAny.invoke()).booleanValue()) {
                        String string3 = activity.getString(2131956223);
                        string3.getClass();
                        MenuSheet.addItem(menuSheet, 2131231263, string3, true, null, null, new CommentMenuAction(reactionPopup, comment, 2), 24);
                    }
                    // Shown only for other users' comments.
                    if (!z) {
                        String string4 = activity.getString(2131955540);
                        string4.getClass();
                        MenuSheet.addItem(menuSheet, 2131231332, string4, false, null, null, new CommentMenuAction(reactionPopup, comment, 3), 28);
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
}
