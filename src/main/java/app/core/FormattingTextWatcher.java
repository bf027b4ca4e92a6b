/*
 * Bridges Android text-change callbacks to WishlistController.updateCounter, passing the stored
 * label, context and edit field. Only afterTextChanged does any work, so the update sees the final
 * text of every edit, including programmatic ones; if updateCounter changes editText itself, this
 * watcher fires again.
 */
package app.core;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public final class FormattingTextWatcher implements TextWatcher {
    public final TextView textView;
    public final Context context;
    public final EditText editText;

    public FormattingTextWatcher(TextView textView, Context context, EditText editText) {
        this.textView = textView;
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No-op
    }

    @Override
    public void afterTextChanged(Editable s) {
        WishlistController.updateCounter(textView, context, editText);
    }
}
