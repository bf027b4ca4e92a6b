/*
 * Rebinds an end-icon owner from its current EditText to the one inside a new TextInputLayout. It
 * detaches the shared text watcher from the old field, along with the delegate's focus listener if
 * that is still installed. It then attaches the watcher to the new field, hands the field to the
 * delegate and refreshes the delegate.
 */
package app.core;

import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputLayoutBinder {
    public final EndIconContext owner;

    public TextInputLayoutBinder(EndIconContext owner) {
        this.owner = owner;
    }

    public final void setLayout(TextInputLayout layout) {
        SearchTextWatcher3 watcher = owner.textWatcher;
        // Rebinding the same field does nothing, which also keeps the watcher from being added
        // twice.
        if (owner.editText == layout.getEditText()) {
            return;
        }

        TextView editText = owner.editText;

        if (editText != null) {
            editText.removeTextChangedListener(watcher);

            // Clears the focus listener only when it is the delegate's own, leaving any other
            // listener in place.
            if (owner.editText.getOnFocusChangeListener() ==
                    owner.getDelegate().getFocusListener()) {

                owner.editText.setOnFocusChangeListener(null);
            }
        }

        EditText newEditText = layout.getEditText();
        owner.editText = newEditText;

        // A layout without an EditText leaves editText null, and attachToEditText still receives
        // that null.
        if (owner.editText != null) {
            owner.editText.addTextChangedListener(watcher);
        }

        owner.getDelegate().attachToEditText(owner.editText);

        owner.updateDelegate(
                owner.getDelegate());
    }
}
