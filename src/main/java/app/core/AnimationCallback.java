/*
 * Finishes a roulette spin. When the animation ends, the listener looks up the chosen friend by
 * index in the activity's friends list. It then fills the activity's result bar with a label
 * naming that friend and a pill button wired to a click listener. Target, value and kind are fixed
 * at construction, and every kind takes the same default branch, so the target must be a
 * RouletteActivity and the value an index into its friends list. Nothing is shown if the activity
 * is finishing or destroyed, or if the index is out of range.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;


import me.velrator.friendstime.RouletteActivity;
import me.velrator.ftui.FtuiPill;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

/**
 * One listener serving several animations, chosen by kind: every kind the app uses (2) shows a
 * roulette result.
 */
public final class AnimationCallback extends AnimatorListenerAdapter {
    /**
     * Read by the switch in onAnimationEnd; that switch has only a default branch, so every value
     * behaves the same.
     */
    public final int kind;
    public final Object target;
    public final int value;

    public AnimationCallback(Object target, int value, int kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            default:{
                int index = value;
                animator.getClass();
                RouletteActivity activity = (RouletteActivity) target;
                // Cleared before the lifecycle check, so it is reset even when the activity is
                // closing and nothing else is done.
                activity.dismissed = false;

                if (activity.isFinishing() || activity.isDestroyed()) return;

                // getOrNull returns null for a negative or too-large index (for example index 5 on
                // a list of 3 friends), which skips the whole result display instead of throwing.
                FriendInfo winner = (FriendInfo) CollectionsKt.getOrNull(activity.friends, index);

                if (winner != null) {
                    // resultBar is checked before each use; when it is null, Intrinsics.throwUninitializedPropertyAccessException is called with
                    // the field name.
                    if (activity.resultBar == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultBar");
                        throw null;
                    }

                    // Removes views left from a previous spin, so the bar ends up holding only the
                    // label and the button added below.
                    activity.resultBar.removeAllViews();

                    if (activity.resultBar == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultBar");
                        throw null;
                    }

                    TextView resultLabel = new TextView(activity);

                    resultLabel.setText("✨ ".concat(winner.name));

                    TextViewCompat.setTextAppearance(resultLabel, 2132017822);

                    resultLabel.setTextColor(ContextCompat.getColor(activity, 2131099697));

                    resultLabel.setGravity(Gravity.CENTER);

                    activity.resultBar.addView(resultLabel);
                    // The next tap on the spin button resets the wheel instead of spinning.
                    activity.resultShown = true;

                    if (activity.resultBar == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultBar");
                        throw null;
                    }

                    // The pill is added after the label in the bar's child order; its 8 dp top
                    // margin is converted to pixels by the activity's dpToPx.
                    FtuiPill dismissButton = new FtuiPill(activity);

                    dismissButton.setText(activity.getString(2131956310));

                    dismissButton.setPillStyle(0);

                    dismissButton.setPillSize(2);

                    dismissButton.setAccentColor(ContextCompat.getColor(activity, 2131099694));

                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);

                    buttonParams.topMargin = activity.dpToPx(8);

                    dismissButton.setLayoutParams(buttonParams);

                    // The listener receives the activity and the winner, so a tap acts on the
                    // friend that was just shown.
                    dismissButton.setOnClickListener(new ActionClickListener20(activity, winner, 16));

                    activity.resultBar.addView(dismissButton);

                    if (activity.resultBar == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("resultBar");
                        throw null;
                    }

                    // The bar is made visible only after both children are in place.
                    activity.resultBar.setVisibility(View.VISIBLE);
                }

                break;
            }
        }
    }

}
