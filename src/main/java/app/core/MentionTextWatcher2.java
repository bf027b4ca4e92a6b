/*
 * Watches an EditText for an @-mention being typed at the cursor and drives a popup and a
 * debounced search from it. After each edit it finds the '@' that starts the word at the cursor,
 * then checks the query after it and the character before it. It then either dismisses the popup
 * or records the anchor and cursor, stores the query and reschedules searchRunnable on the
 * handler. The holders are mutable objects passed in, so the values written here are visible to
 * any other code holding them.
 */
package app.core;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.PopupWindow;

public final class MentionTextWatcher2 implements TextWatcher {
    public final EditText editText;
    public final Action fallback;
    public final ResultHolder2 popupHolder;
    public final SerializableInt anchorState;
    public final SerializableInt endState;
    public final ResultHolder2 queryState;
    public final Handler handler;
    public final TaskRunnable5 searchRunnable;

    public MentionTextWatcher2(EditText editText,
                              ResultHolder2 popupHolder,
                              SerializableInt anchorState,
                              SerializableInt endState,
                              Action fallback,
                              ResultHolder2 queryState,
                              Handler handler,
                              TaskRunnable5 searchRunnable) {
        this.editText = editText;
        this.popupHolder = popupHolder;
        this.anchorState = anchorState;
        this.endState = endState;
        this.fallback = fallback;
        this.queryState = queryState;
        this.handler = handler;
        this.searchRunnable = searchRunnable;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override public void afterTextChanged(Editable s) {
        String text = s == null ? "" : s.toString();
        // The cursor is the selection start; the backward scan and the substring below rely on it
        // lying within 0..text.length().
        int cursor = AppUtils6.coerceInt(editText.getSelectionStart(), 0, text.length());
        int anchor = -1;

        // Walk back from the cursor to the '@' that starts the current word, if any
        for (int i = cursor - 1; i >= 0; i--) {
            char c = text.charAt(i);
            if (AppUtils5.isWhitespaceChar(c)) break;
            if (c == '@') {
                anchor = i;
                break;
            }
        }

        PopupWindow popup;
        // A negative anchor means the scan reached whitespace or the start of the text without
        // finding an '@'. In that case the popup is hidden and anchorState is reset to -1, so no
        // stale mention position is kept.
        if (anchor < 0 || text.charAt(anchor) != '@') {
            popup = (PopupWindow) popupHolder.value;
            if (popup != null) popup.dismiss();
            anchorState.value = -1;
            return;
        }

        // The query runs from just after the '@' up to the cursor: for "hi @an" with the cursor at
        // 6, the anchor is 3 and the query is substring(4, 6) = "an".
        String query = text.substring(anchor + 1, cursor);
        boolean valid = true;
        // Only letters, digits, '_', '.' and '-' are allowed in a query, so typing "@an!" hides
        // the popup.
        for (int i = 0; i < query.length(); i++) {
            char c = query.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '-')) {
                valid = false;
                break;
            }
        }

        // Unlike the other dismiss paths, this one leaves anchorState as it was.
        if (!valid) {
            popup = (PopupWindow) popupHolder.value;
            if (popup != null) popup.dismiss();
            return;
        }

        // An '@' glued to a preceding word (e.g. an e-mail address) is no mention
        if (anchor > 0) {
            char prev = text.charAt(anchor - 1);
            // In "a@b" the '@' follows 'a', so it is rejected, while " @b" or "@b" at the start of
            // the text pass this check.
            if (Character.isLetterOrDigit(prev) || prev == '.' || prev == '_') {
                popup = (PopupWindow) popupHolder.value;
                if (popup != null) popup.dismiss();
                anchorState.value = -1;
                return;
            }
        }

        anchorState.value = anchor;
        endState.value = cursor;

        // A bare '@' with an empty query goes on only when a fallback action was supplied; the
        // anchor and cursor have already been recorded above either way.
        if (query.length() == 0 && fallback == null) {
            popup = (PopupWindow) popupHolder.value;
            if (popup != null) popup.dismiss();
            return;
        }

        queryState.value = query;
        // Removing the pending runnable before posting debounces the search: only an edit followed
        // by 200 ms without another edit lets searchRunnable run.
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 200L);

        popup = (PopupWindow) popupHolder.value;
        // showAsDropDown is only reached when the popup exists and is not already showing.
        if (popup != null && popup.isShowing()) return;

        // Any exception thrown while showing the popup is swallowed, so a failed show leaves the
        // text edit unaffected.
        try {
            popup = (PopupWindow) popupHolder.value;
            if (popup != null) popup.showAsDropDown(editText, 0, 0);
        } catch (Exception ignored) { }
    }
}
