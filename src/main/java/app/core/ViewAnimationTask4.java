/*
 * Each instance holds one view and a mode from 0 to 15, and does its work in run, so it can be
 * posted or used as an animator end action. Modes 6 and 7 chain themselves: each scales the view
 * up and, when done, runs a new instance with mode 5 or 8 to settle back to normal size. Any
 * unlisted mode behaves like the hide-and-reset cases.
 */
package app.core;

import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/* Runs one of several small animation or visibility steps on a view, selected by mode. */
public final class ViewAnimationTask4 implements Runnable {
    public final int mode;
    public final View view;

    public ViewAnimationTask4(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        View view = this.view;
        // The hide cases reset alpha to 1 after setting GONE, and some also reset translationY to
        // 0. This way, a view that was faded or slid out shows normally when it is made visible
        // again.
        switch (mode) {
            case 0:
                // Mode 0 brings a horizontally shifted view back to zero x translation in 80 ms.
                view.animate().translationX(0f).setDuration(80).start();
                break;
            case 1:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.setTranslationY(0f);
                break;
            case 2:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.setTranslationY(0f);
                break;
            case 3:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                break;
            case 4:
                view.setVisibility(View.GONE);
                break;
            case 5:
                // Mode 5 goes through ViewUtils.start instead of calling start directly.
                ViewUtils.start(view.animate().scaleX(1f).scaleY(1f).setDuration(110));
                break;
            case 6:
                // OvershootInterpolator with tension 3 makes the pop briefly exceed 1.25 before it
                // settles there.
                view.animate().scaleX(1.25f).scaleY(1.25f).setDuration(140).setInterpolator(new OvershootInterpolator(3f)).withEndAction(new ViewAnimationTask4(view, 5)).start();
                break;
            case 7:
                view.animate().scaleX(1.06f).scaleY(1.06f).setDuration(110).withEndAction(new ViewAnimationTask4(view, 8)).start();
                break;
            case 8:
                view.animate().scaleX(1f).scaleY(1f).setDuration(90).start();
                break;
            case 9:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                break;
            case 10:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                break;
            case 11:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                break;
            case 12:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                view.setTranslationY(0f);
                break;
            case 13:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                break;
            case 14:
                view.animate().scaleX(1f).scaleY(1f).setDuration(140).start();
                break;
            case 15:
                // The view normally needs focus and an attached window for showSoftInput to open
                // the keyboard.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                break;
            default:
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
                break;
        }
    }
}
