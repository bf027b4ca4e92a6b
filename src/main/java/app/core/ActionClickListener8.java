/*
 * Runs a stored Action when a view is clicked, with kind choosing which extra steps come first.
 * Some kinds give haptic feedback, some animate the press through MotionUtils, and the rest call
 * the action directly. Every branch then returns without using the action's result.
 */
package app.core;

import android.view.View;

import java.util.List;

import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PrivacyCenterActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.SosEscalationActivity;
import me.velrator.friendstime.StaffTeamActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WorkspaceActivity;

public final class ActionClickListener8 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value outside 0 to 21 takes the default branch,
     * which just invokes the action.
     */
    public final int kind;
    /**
     * Called on every click; only kind 19 tolerates a null action, and every other kind would
     * throw NullPointerException.
     */
    public final Action action;

    public ActionClickListener8(int i, Action action) {
        this.kind = i;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Action action = this.action;
        // Branches differ only in the steps before action.invoke(); kinds 2 to 6, 10, 15, 18, 20
        // and 21 do nothing else.
        switch (i) {
            case 0:
                // Kinds 0, 1 and 12 skip haptic feedback when onClick is called with a null view,
                // but they still run the action.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                action.invoke();
                return;
            case 1:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                action.invoke();
                return;
            case 2:
                action.invoke();
                return;
            case 3:
                action.invoke();
                return;
            case 4:
                action.invoke();
                return;
            case 5:
                action.invoke();
                return;
            case 6:
                action.invoke();
                return;
            case 7:
                boolean z = PrivacyConsentActivity.gateActive;
                action.invoke();
                return;
            case 8:
                int i6 = ProfileCoverCropActivity.defaultMode;
                action.invoke();
                return;
            case 9:
                int i7 = ProfileCoverCropActivity.defaultMode;
                action.invoke();
                return;
            case 10:
                action.invoke();
                return;
            case 11:
                List list = SearchFragment.hashtagPresets;
                // Unlike kinds 0, 1 and 12, kind 11 uses the view without a null check, so a null
                // view throws before the action runs.
                view.performHapticFeedback(1);
                LazyValue handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                action.invoke();
                return;
            case 12:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                action.invoke();
                return;
            case 13:
                int i8 = SicherheitsPruefungActivity.STATE_NONE;
                action.invoke();
                return;
            case 14:
                int i9 = SicherheitsPruefungActivity.STATE_NONE;
                action.invoke();
                return;
            case 15:
                action.invoke();
                return;
            case 16:
                int i11 = StaffTeamActivity.INITIAL;
                action.invoke();
                return;
            case 17:
                int i12 = StoryHighlightDetailActivity.UNUSED_ZERO;
                // getClass serves as a null check: a null view throws NullPointerException here,
                // before the press animation or the action.
                view.getClass();
                LazyValue handlerHolder2 = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                action.invoke();
                return;
            case 18:
                action.invoke();
                return;
            case 19:
                int i13 = VaultActivity.DEFAULT_MODE;
                // Kind 19 alone guards against a null action, so a click does nothing instead of
                // crashing.
                if (action != null) {
                    action.invoke();
                }
                return;
            case 20:
                action.invoke();
                return;
            case 21:
                action.invoke();
                return;
            default:
                int i14 = WorkspaceActivity.DEFAULT_TAB;
                action.invoke();
                return;
        }
    }
}
