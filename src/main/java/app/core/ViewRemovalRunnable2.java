/*
 * Removes a LinearLayout from its FrameLayout in two steps. Kind 0 fades the layout to transparent
 * while scaling it to 1.2 times its size over 500 ms. It then posts a kind-1 copy of itself on the
 * Handler held in the host's third slot. Kind 1 removes the layout from the FrameLayout held in
 * the host's second slot. A removeView call on a layout that is no longer a child does nothing.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class ViewRemovalRunnable2 implements Runnable {
    public final int kind;
    public final LinearLayout layout;
    public final TaggedHolder host;

    public ViewRemovalRunnable2(TaggedHolder taggedHolder, LinearLayout linearLayout, int i) {
        this.kind = i;
        this.host = taggedHolder;
        this.layout = linearLayout;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
        case 0 :
            AnimatorSet animatorSet = new AnimatorSet();
            LinearLayout linearLayout = this.layout;
            animatorSet.playTogether(ObjectAnimator.ofFloat(linearLayout, "alpha", new float[]{1.0f, 0.0f}).setDuration(500L), ObjectAnimator.ofFloat(linearLayout, "scaleX", new float[]{1.0f, 1.2f}).setDuration(500L), ObjectAnimator.ofFloat(linearLayout, "scaleY", new float[]{1.0f, 1.2f}).setDuration(500L));
            animatorSet.start();
            TaggedHolder taggedHolder = this.host;
            Handler handler = (Handler) taggedHolder.third;
            LinearLayout linearLayout2 = this.layout;
            // The 600 ms delay outlasts the 500 ms animation by 100 ms, so removal normally
            // follows the end of the fade.
            handler.postDelayed(new ViewRemovalRunnable2(taggedHolder, linearLayout2, 1), 600L);
            return;
        default :
            TaggedHolder taggedHolder2 = this.host;
            FrameLayout frameLayout = (FrameLayout) taggedHolder2.second;
            LinearLayout linearLayout3 = this.layout;
            frameLayout.removeView(linearLayout3);
            return;
        }
    }
}
