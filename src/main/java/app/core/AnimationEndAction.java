package app.core;

import android.view.View;

/**
 * End action of a view animation (or a delayed step), chosen by mode: puts the view into the
 * state its animation leads to (hidden after a fade-out, back to rest after a pop or shake).
 */
public final class AnimationEndAction implements Runnable {
    public final View view;
    public final int mode;

    public AnimationEndAction(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        View view = this.view;
        switch (this.mode) {
            case 1:
                // Faded out: hide it and restore alpha for the next show.
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
                return;
            case 4:
            case 18:
            case 19:
            case 24:
                view.setVisibility(View.GONE);
                return;
            case 7:
                // Second half of a shake: back to the rest position.
                view.animate().translationX(0.0f).setDuration(60L).start();
                return;
            case 15:
                view.setAlpha(1.0f);
                view.setTranslationY(0.0f);
                return;
            case 12:
            case 13:
            case 21:
            case 28:
                // Pop: settle back to normal size.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                return;
            default:
                return;
        }
    }
}
