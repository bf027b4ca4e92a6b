/*
 * Runnable that calls a(false) on an OpenGlView when mode is 0 and a(true) for any other mode, so
 * one class can be posted to run either call.
 */
package app.core;

import com.pedro.library.view.OpenGlView;

public final class GlViewToggleRunnable implements Runnable {



    public final int mode;
    public final OpenGlView view;

    public GlViewToggleRunnable(OpenGlView openGlView, int mode) {
        this.mode = mode;
        this.view = openGlView;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int i = OpenGlView.v;
                this.view.a(false);
                break;
            default:
                int i2 = OpenGlView.v;
                this.view.a(true);
                break;
        }
    }
}
