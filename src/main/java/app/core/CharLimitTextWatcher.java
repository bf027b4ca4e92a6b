/*
 * Keeps the comment field of a HighlightViewHolder within its limit: every edit is checked after
 * it happens, overlong text is cut back in place, and the counter label is rewritten from the
 * field itself.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Caps the comment input of a {@link HighlightViewHolder} at 160 characters (moving the cursor
 * to the end) and refreshes its "n / 160" counter label.
 */
public final class CharLimitTextWatcher implements TextWatcher {

    private static final int MAX_COMMENT_LENGTH = 160;

    public final RecyclerView.ViewHolder viewHolder;

    public CharLimitTextWatcher(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int length = s != null ? s.length() : 0;
        if (length > MAX_COMMENT_LENGTH) {
            HighlightViewHolder holder = (HighlightViewHolder) viewHolder;
            EditText commentInput = holder.commentInput;
            // Calling setText here fires this watcher again for the shortened text; that nested
            // pass finds 160 characters and only updates the label, so pasting 170 characters ends
            // as "160 / 160".
            commentInput.setText(s != null ? s.subSequence(0, MAX_COMMENT_LENGTH) : null);
            commentInput.setSelection(commentInput.getText().length());
        }
        HighlightViewHolder holder = (HighlightViewHolder) viewHolder;
        holder.sendLabel.setText(
                holder.commentInput.getText().length() + " / " + MAX_COMMENT_LENGTH);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
