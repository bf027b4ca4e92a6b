/*
 * Plays a list of animators together in one AnimatorSet and pads the set so it lasts until the
 * latest child finishes.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.ArrayList;

public abstract class AnimatorUtils {
    public static void playTogetherAfterDelay(AnimatorSet animatorSet, ArrayList arrayList) {
        long j = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            Animator animator = (Animator) arrayList.get(i);
            long startDelay = animator.getStartDelay();
            long duration = animator.getDuration();
            // Each child ends at its start delay plus its duration. For example, children with
            // delay 100 and duration 300, and with delay 0 and duration 350, give 400.
            j = Math.max(j, startDelay + duration);
        }
        // Placeholder animator that spans the longest child so the set lasts that long.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 0);
        ofInt.setDuration(j);
        arrayList.add(0, ofInt);
        animatorSet.playTogether(arrayList);
    }
}
