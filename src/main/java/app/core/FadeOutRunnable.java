/*
 * Fades a label out and then removes it. The (TextView, ViewGroup) constructor makes mode 0, which
 * fades the label to transparent while it rises 100 px over 450 ms. When that animation ends it
 * runs a mode 1 copy, made with the reversed argument order, which removes the label from its
 * container.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.TextView;

public final class FadeOutRunnable implements Runnable {
    public final int mode;
    public final ViewGroup container;
    public final TextView label;

    public FadeOutRunnable(TextView textView, ViewGroup viewGroup) {
        this.mode = 0;
        this.label = textView;
        this.container = viewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        TextView textView = this.label;
        ViewGroup viewGroup = this.container;
        switch (mode) {
            case 0:
                textView.animate().alpha(0.0f).translationYBy(-100.0f).setDuration(450L).withEndAction(new FadeOutRunnable(viewGroup, textView)).start();
                return;
            default:
                viewGroup.removeView(textView);
                return;
        }
    }

    public FadeOutRunnable(ViewGroup viewGroup, TextView textView) {
        this.mode = 1;
        this.container = viewGroup;
        this.label = textView;
    }
}
