/*
 * Runnable that animates an EditText back to zero horizontal translation. Mode 0 runs the
 * animation over 80 ms and any other mode over 60 ms.
 */
package app.core;

import android.widget.EditText;

import me.velrator.friendstime.MarketplaceDetailActivity;

public final class DelayedTranslateRunnable implements Runnable {
    public final int mode;
    public final EditText view;

    public DelayedTranslateRunnable(EditText editText, int mode) {
        this.mode = mode;
        this.view = editText;
    }

    @Override
    public final void run() {
        // Both branches end at translationX 0, so running this again after the animation has
        // settled causes no visible change.
        switch (this.mode) {
            case 0: {
                int initialValue = MarketplaceDetailActivity.INITIAL_VALUE;
                this.view.animate().translationX(0.0f).setDuration(80L).start();
                return;
            }
            default:
                this.view.animate().translationX(0.0f).setDuration(60L).start();
                return;
        }
    }
}
