package app.core;

import android.view.View;

/**
 * The buttons of the chat search bar ({@link SuggestionPopup}): kind 0 closes it, kind 1 steps to
 * the next match, kind 2 to the previous one.
 */
public final class SuggestionClickListener implements View.OnClickListener {
    public final SuggestionPopup popup;
    public final int kind;

    public SuggestionClickListener(SuggestionPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                popup.hide();
                return;
            case 1:
                popup.moveSelection(1);
                return;
            default:
                popup.moveSelection(-1);
                return;
        }
    }
}
