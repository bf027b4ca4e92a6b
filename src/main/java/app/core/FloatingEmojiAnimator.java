/*
 * Spawns one short-lived text puff on the overlay container of an OverlayAnimator, placed using
 * the size, height and two factors given at construction. Each run adds a TextView, then fades it
 * out while scaling it up over 900 ms. It also posts a removal through the animator's handler 1000
 * ms later, so the view is gone after the animation ends. Nothing is added once the container has
 * no parent.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class FloatingEmojiAnimator implements Runnable {

    public final OverlayAnimator animator;

    public final int size;

    public final float xFactor;

    public final int height;

    public final float yFactor;

    public FloatingEmojiAnimator(OverlayAnimator animator, int size, float xFactor, int height, float yFactor) {
        this.animator = animator;
        this.size = size;
        this.xFactor = xFactor;
        this.height = height;
        this.yFactor = yFactor;
    }

    @Override
    public final void run() {
        OverlayAnimator overlayAnimator = this.animator;
        FrameLayout frameLayout = overlayAnimator.container;
        if (frameLayout.getParent() != null) {
            TextView textView = new TextView(overlayAnimator.activity);
            String str = "\uD83D\uDCA8";
            textView.setText(str);
            // The text size is random in the range 22 to 32 sp, upper end excluded.
            textView.setTextSize(kotlin.random.Random.Default.nextFloat() * 10.0f + 22.0f);
            textView.setAlpha(0.7f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            // Offsets scale with size/8. With size 80 and xFactor 100, scale is 10 and left =
            // (int)(1000 − 120) − 40 = 840 px.
            float scale = this.size / 8.0f;
            layoutParams.leftMargin = (int) (this.xFactor * scale + -120.0f) - 40;
            // The vertical anchor is 72% of height. With height 1000, yFactor 5 and scale 10, top
            // = (int)(50 + 720) + 20 = 790 px.
            float top = this.height * 0.72f;
            layoutParams.topMargin = (int) (this.yFactor * scale + top) + 20;
            textView.setLayoutParams(layoutParams);
            frameLayout.addView(textView);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(textView, "alpha", 0.7f, 0.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(textView, "scaleX", 1.0f, 1.8f);
            ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(textView, "scaleY", 1.0f, 1.8f);
            long j = 900;
            ofFloat.setDuration(j);
            ofFloat2.setDuration(j);
            ofFloat3.setDuration(j);
            // The three animators have equal durations and run together, so fade and growth end at
            // the same moment.
            animatorSet.playTogether(ofFloat, ofFloat2, ofFloat3);
            animatorSet.start();
            // Removal waits 100 ms beyond the 900 ms animation, so the fade finishes before the
            // view is detached.
            overlayAnimator.handler.postDelayed(new RemoveViewRunnable(overlayAnimator, textView, 1), 1000L);
        }
    }
}
