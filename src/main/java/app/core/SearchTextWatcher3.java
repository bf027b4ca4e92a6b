/*
 * Forwards the before-change and after-change callbacks of a text field to the controller that the
 * owner returns. The during-change callback is not overridden here.
 */
package app.core;

import android.text.Editable;

public final class SearchTextWatcher3 extends SimpleTextWatcher {
    public final EndIconContext owner;

    public SearchTextWatcher3(EndIconContext owner) {
        this.owner = owner;
    }

        @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        owner.getController().onBeforeTextChanged();
    }

        @Override
    public void afterTextChanged(Editable s) {
        owner.getController().onAfterTextChanged();
    }
}
