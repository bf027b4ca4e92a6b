/*
 * Deferred removal of a floating label from the overlay's container.
 */
package app.core;

import android.widget.TextView;

public final class RemoveViewRunnable implements Runnable {
    public final TextView label;
    public final int kind;
    public final OverlayAnimator overlay;

    public RemoveViewRunnable(OverlayAnimator overlay, TextView label, int kind) {
        this.kind = kind;
        this.overlay = overlay;
        this.label = label;
    }

    @Override
    public final void run() {
        // Every kind removes the label; only kind 3 also lowers activeFloatingCount, clamped at 0
        // so an extra run leaves 0 rather than -1.
        switch (kind) {
            case 0:
                overlay.container.removeView(label);
                break;
            case 1:
                overlay.container.removeView(label);
                break;
            case 2:
                overlay.container.removeView(label);
                break;
            case 3:
                overlay.container.removeView(label);
                overlay.activeFloatingCount = Math.max(0, overlay.activeFloatingCount - 1);
                break;
            case 4:
                overlay.container.removeView(label);
                break;
            default:
                overlay.container.removeView(label);
                break;
        }
    }
}
