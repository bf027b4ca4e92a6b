/*
 * Click handler for a FtuiSearchField. Kind 0 clears the text, reports the query change with false
 * and shows the keyboard; other kinds only show the keyboard.
 */
package app.core;

import android.view.View;

import me.velrator.ftui.FtuiSearchField;

public final class SearchFieldClickListener implements View.OnClickListener {
    public final int kind;
    public final FtuiSearchField field;

    public SearchFieldClickListener(FtuiSearchField ftuiSearchField, int i) {
        this.kind = i;
        this.field = ftuiSearchField;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0 :
                FtuiSearchField searchField = this.field;
                // The text is cleared before dispatchQueryChanged, so listeners see the empty
                // query.
                searchField.editText.setText("");
                searchField.dispatchQueryChanged(false);
                searchField.showKeyboard();
                return;
            default :
                int defaultValue = FtuiSearchField.DEFAULT_VALUE;
                this.field.showKeyboard();
                return;
        }
    }
}
