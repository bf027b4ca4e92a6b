/*
 * Runnable that dismisses a PopupWindow. Kind 0 ignores any exception thrown by dismiss; any other
 * kind lets it propagate to whoever runs it.
 */
package app.core;

import android.widget.PopupWindow;

public final class PopupDismisser implements Runnable {

    public final int kind;

    public final PopupWindow window;

    public PopupDismisser(PopupWindow popupWindow, int i) {
        this.kind = i;
        this.window = popupWindow;
    }

    public final void run() {
        int i = this.kind;
        PopupWindow popupWindow = this.window;
        switch (i) {
            case 0:
                try {
                    popupWindow.dismiss();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            default:
                popupWindow.dismiss();
                return;
        }
    }
}
