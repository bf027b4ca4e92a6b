/*
 * Removes a TextView from its FrameLayout in one of three ways, chosen by step. Step 0 plays a
 * delayed fade-and-grow animation whose end action is a new instance in step 1. Step 1 removes the
 * view, so removal follows the animation. Any other step removes the view at once and lets errors
 * propagate.
 */
package app.core;

import android.widget.FrameLayout;
import android.widget.TextView;

import me.velrator.friendstime.StoriesViewerActivity;

public final class ViewFadeOutTask implements Runnable {
    public final int step;

    public final FrameLayout layout;
    public final TextView view;

    /**
     * This constructor always starts at step 0, the animated path.
     */
    public ViewFadeOutTask(TextView view, FrameLayout layout) {
        this.step = 0;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public final void run() {
        int step = this.step;
        TextView view = this.view;

        FrameLayout layout = this.layout;
        switch (step) {
            case 0:
                // Fade and grow the view, then remove it once the animation ends.
                try {
                    // After a 700 ms delay the view fades to alpha 0 and scales to 1.25 times over
                    // 360 ms. If starting the animation throws, the view is removed immediately
                    // instead.
                    view.animate().alpha(0f).scaleX(1.25f).scaleY(1.25f).setStartDelay(700L).setDuration(360L).withEndAction(new ViewFadeOutTask(layout, view, 1)).start();
                    return;
                } catch (Throwable unused) {
                    try {
                        layout.removeView(view);
                        return;
                    } catch (Throwable unused2) {
                        return;
                    }
                }
            case 1:
                try {
                    layout.removeView(view);
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            default:
                // Unlike steps 0 and 1, an error in this removal is not caught.
                int defaultValue = StoriesViewerActivity.DEFAULT_VALUE;
                layout.removeView(view);
                return;
        }
    }

    public ViewFadeOutTask(FrameLayout frameLayout, TextView textView, int step) {
        this.step = step;
        this.layout = frameLayout;
        this.view = textView;
    }
}
