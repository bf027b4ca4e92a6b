/*
 * Sends a click to a stored Action, doing one of three things depending on the fixed mode number:
 * invoke the action directly, run ViewMotion's press animation first, or request haptic feedback
 * first. The mode is set once in the constructor, so one listener instance always behaves the same
 * way. Mode 27 alone tolerates a null Action.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.CollageActivity;
import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.EventCheckinActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.ImpulsActivity;
import me.velrator.friendstime.InAppCameraActivity;

public final class ClickAction6 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Any value outside 0 to 28, negatives included, falls to the
     * default branch, which only invokes the action.
     */
    public final int mode;
    /**
     * Runs on every click. Every mode except 27 dereferences it without a null check.
     */
    public final Action action;

    /**
     * Takes the mode before the action, the reverse of the field order. Neither argument is
     * checked here, so a null action fails only when the view is clicked.
     */
    public ClickAction6(int i, Action action) {
        this.mode = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Action action = this.action;
        switch (this.mode) {
            // Modes 0, 6, 8 to 11, 13, 16 to 20, 23 to 25, 28 and the default only invoke the
            // action.
            case 0:
                action.invoke();
                break;
            case 1:
                // In the animated modes 1, 2, 5, 12, 14, 15, 21, 22 and 26, getClass() makes a
                // null view throw NullPointerException before animatePress runs. The action is
                // invoked only after animatePress has been called.
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 2:
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 3:
                int i3 = AppealActivity.NO_DECISION_ID;
                // The haptic modes 3, 4 and 7 tolerate a null view. Feedback constant 3 is
                // requested only when a view exists, and the action runs either way.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                action.invoke();
                break;
            case 4:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                action.invoke();
                break;
            case 5:
                int i4 = CoinShopActivity.ZERO;
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 6:
                int i5 = CollageActivity.noFlags;
                action.invoke();
                break;
            case 7:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                action.invoke();
                break;
            case 8:
                int i7 = EditProfileActivity.DEFAULT_STATE;
                action.invoke();
                break;
            case 9:
                int i8 = EmptyStateView.UNSET;
                action.invoke();
                break;
            case 10:
                int i9 = EmptyStateView.UNSET;
                action.invoke();
                break;
            case 11:
                int i10 = EventCheckinActivity.NO_EVENT;
                action.invoke();
                break;
            case 12:
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 13:
                boolean z = FamilyActivity.resumed;
                action.invoke();
                break;
            case 14:
                int i11 = FriendsBotPanelActivity.ZERO;
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 15:
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 16:
                RegexPattern regexPattern = FtMailActivity.HTML_TAG_PATTERN;
                action.invoke();
                break;
            case 17:
                RegexPattern regexPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                action.invoke();
                break;
            case 18:
                RegexPattern regexPattern3 = FtMailActivity.HTML_TAG_PATTERN;
                action.invoke();
                break;
            case 19:
                RegexPattern regexPattern4 = FtMailActivity.HTML_TAG_PATTERN;
                action.invoke();
                break;
            case 20:
                RegexPattern regexPattern5 = FtMailActivity.HTML_TAG_PATTERN;
                action.invoke();
                break;
            case 21:
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 22:
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 23:
                action.invoke();
                break;
            case 24:
                int i13 = GroupReadingActivity.DEFAULT_ID;
                action.invoke();
                break;
            case 25:
                action.invoke();
                break;
            case 26:
                int i14 = HighlightViewerActivity.INITIAL_INDEX;
                view.getClass();
                ViewMotion.animatePress(view);
                action.invoke();
                break;
            case 27:
                int i15 = ImprintReviewActivity.baseValue;
                // This is the only mode that checks for a null Action, so a listener built with
                // null does nothing here instead of throwing.
                if (action != null) {
                    action.invoke();
                }
                break;
            case 28:
                int i16 = ImpulsActivity.DEFAULT_INDEX;
                action.invoke();
                break;
            default:
                int i17 = InAppCameraActivity.INITIAL_STATE;
                action.invoke();
                break;
        }
    }
}
