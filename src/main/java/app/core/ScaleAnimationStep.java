/*
 * Plays a pop-and-fade on an image view as a chain of steps, each step's end action starting the
 * next. Step 0 scales to full size in 120 ms. Step 1 waits 120 ms, then fades out while growing to
 * 1.5 times over 220 ms. The last step hides the view.
 */
package app.core;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.view.View;

public final class ScaleAnimationStep implements Runnable {
    public final int step;
    public final ImageView view;

    public ScaleAnimationStep(ImageView imageView, int i) {
        this.step = i;
        this.view = imageView;
    }

    @Override 
    public final void run() {
        ImageView imageView = this.view;
        switch (this.step) {
            case 0:
                imageView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).setInterpolator(new DecelerateInterpolator()).withEndAction(new ScaleAnimationStep(imageView, 1)).start();
                return;
            case 1:
                imageView.animate().alpha(0.0f).scaleX(1.5f).scaleY(1.5f).setStartDelay(120).setDuration(220).setInterpolator(new AccelerateInterpolator()).withEndAction(new ScaleAnimationStep(imageView, 2)).start();
                return;
            default:
                // Leaves the view gone, with scale and alpha at 0, so a later step 0 grows it from
                // nothing.
                imageView.setVisibility(View.GONE);
                imageView.setScaleX(0.0f);
                imageView.setScaleY(0.0f);
                imageView.setAlpha(0.0f);
                return;
        }
    }
}
