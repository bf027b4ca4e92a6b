package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Keyboard search button of the find-friends screen: cancels the pending (debounced) search and
 * searches the trimmed query at once, then hides the keyboard. Other editor actions pass through.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final FindFriendsFragment fragment;

    public EditorActionHandler(int kind, FindFriendsFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != 3) {
            return false;
        }
        UiTask4 pending = fragment.pendingSearch;
        if (pending != null) {
            fragment.mainHandler.removeCallbacks(pending);
            fragment.pendingSearch = null;
        }
        CharSequence text = v.getText();
        fragment.search(text == null ? "" : text.toString().trim());
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return true;
    }
}
