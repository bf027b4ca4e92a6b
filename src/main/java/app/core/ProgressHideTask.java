/*
 * Runnable that shows or hides a BaseProgressView depending on mode. Mode 0 records the show time
 * when a minimum show time is set, then makes the view VISIBLE (0). Any other mode hides the
 * current drawable and switches the view to INVISIBLE (4). That switch happens only once neither
 * the progress nor the indeterminate drawable reports visible. This mode then resets showStartTime
 * to -1.
 */
package app.core;

import android.os.SystemClock;

public final class ProgressHideTask implements Runnable {
    public final int mode;

    public final BaseProgressView target;

    public ProgressHideTask(BaseProgressView target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BaseProgressView shown = this.target;
                // The start time is recorded only when minShowTime is positive.
                if (shown.minShowTime > 0) {
                    shown.showStartTime = SystemClock.uptimeMillis();
                }

                this.target.setVisibility(0);
                break;
            default:
                BaseProgressView hidden = this.target;
                ((AnimationHost) hidden.getCurrentDrawable()).setVisible(false, false, true);
                BaseProgressView view = this.target;
                // The view stays visible while either drawable still reports itself visible.
                if ((view.getProgressDrawable() == null || !view.getProgressDrawable().isVisible()) && (view.getIndeterminateDrawable() == null || !view.getIndeterminateDrawable().isVisible())) {
                    view.setVisibility(4);
                }

                this.target.showStartTime = -1L;
        }

    }
}
