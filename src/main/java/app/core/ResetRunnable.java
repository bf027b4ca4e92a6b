/*
 * Runs one of two actions on a suggestion popup, picked by the integer given at construction: 0
 * clears the pending-scroll flag and filters again, and any other value shows the keyboard.
 */
package app.core;

public final class ResetRunnable implements Runnable {
    public final SuggestionPopup popup;
    public final int action;

    public ResetRunnable(SuggestionPopup popup, int action) {
        this.action = action;
        this.popup = popup;
    }

    @Override
    public final void run() {
        int action = this.action;
        SuggestionPopup popup = this.popup;
        switch (action) {
            case 0:
                // scrollPending is cleared first, so it is already false while filter(0, true)
                // runs.
                popup.scrollPending = false;
                popup.filter(0, true);
                return;
            case 1:
                popup.showKeyboard();
                return;
            default:
                popup.showKeyboard();
                return;
        }
    }
}
