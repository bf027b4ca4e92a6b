/*
 * Click listener for one challenge in GroupExtrasSection. Mode 0 submits the challenge action with
 * true, and any other mode submits it with false. Both first give haptic feedback on the clicked
 * view.
 */
package app.core;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
    public final ChallengeData item;
    public final int mode;
    public final GroupExtrasSection owner;

    public SelectionClickListener(GroupExtrasSection groupExtrasSection, ChallengeData g5Challenge, int i) {
        this.mode = i;
        this.owner = groupExtrasSection;
        this.item = g5Challenge;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ChallengeData g5Challenge = this.item;
        GroupExtrasSection groupExtrasSection = this.owner;
        switch (i) {
            case 0:
                if (view != null) {
                    // 3 is HapticFeedbackConstants.KEYBOARD_TAP; the null check lets the listener
                    // run without a view.
                    view.performHapticFeedback(3);
                }
                groupExtrasSection.submitChallengeAction(g5Challenge, true);
                return;
            default:
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                groupExtrasSection.submitChallengeAction(g5Challenge, false);
                return;
        }
    }
}
