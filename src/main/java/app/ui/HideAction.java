package app.ui;

import android.view.View;

/**
 * End action of a fade-out: hides the view (View.GONE). Mode 11 also restores alpha and
 * translation, so the next show starts from rest.
 */
public final class HideAction implements Runnable {
    public final View view;
    public final int mode;

    public HideAction(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public final void run() {
        view.setVisibility(View.GONE);
        if (mode == 11) {
            view.setAlpha(1.0f);
            view.setTranslationY(0.0f);
        }
    }
}
