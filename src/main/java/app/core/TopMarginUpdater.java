/*
 * Runnable with two jobs chosen by constructor. Mode 0 animates the container out of the frame
 * through MessageBanner. Mode 1 sets the container's top margin to a share of the frame's height,
 * so it only has an effect once the frame has a height.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class TopMarginUpdater implements Runnable {
    public final int mode;
    public final FrameLayout frame;
    public final LinearLayout container;

    public TopMarginUpdater(FrameLayout frame, LinearLayout container, ScoreOverlay target) {
        mode = 1;
        this.frame = frame;
        this.container = container;
    }

    public TopMarginUpdater(LinearLayout container, FrameLayout frame) {
        mode = 0;
        this.container = container;
        this.frame = frame;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MessageBanner.animateOut(container, frame);
                return;
            }
            default: {
                try {
                    // Place the container at 30% of the frame's height.
                    int max = frame.getHeight();
                    // A height of zero means the frame has no size yet, so the margin is left
                    // unchanged.
                    if (max > 0) {
                        ViewGroup.LayoutParams s = container.getLayoutParams();
                        FrameLayout.LayoutParams navLp = s instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) s : null;
                        if (navLp != null) {
                            // Example: a frame 800 px tall gives a top margin of 240 px. Only
                            // FrameLayout layout params are changed; other kinds are left alone,
                            // and any throwable is swallowed.
                            navLp.topMargin = (int) (((float) max) * 0.3f);
                            container.setLayoutParams(navLp);
                        }
                    }
                } catch (Throwable th) {
                }
                return;
            }
        }
    }
}
