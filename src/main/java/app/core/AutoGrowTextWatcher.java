/*
 * Refreshes the wrapping TextInputLayout after every edit by calling its own members. It also
 * tracks how many lines the EditText shows, so that when the text loses lines, the field's minimum
 * height is put back to the layout's v0 value.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class AutoGrowTextWatcher implements TextWatcher {
    public final TextInputLayout inputLayout;
    public final EditText editText;
    public int lastLineCount;

    public AutoGrowTextWatcher(TextInputLayout inputLayout, EditText editText) {
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.lastLineCount = editText.getLineCount();
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence cs, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TextInputLayout textInputLayout = this.inputLayout;
        textInputLayout.w(!textInputLayout.C0, false);
        if (textInputLayout.m) {
            textInputLayout.p(editable);
        }
        if (textInputLayout.u) {
            textInputLayout.x(editable);
        }

        int currentLineCount = editText.getLineCount();
        int lastCount = this.lastLineCount;

        // Only a change matters here. Growth just records the new count, while a drop, say from 4
        // lines to 3, also resets the minimum height, skipping the setter when it already equals
        // v0.
        if (currentLineCount != lastCount) {
            if (currentLineCount < lastCount) {
            if (this.editText.getMinimumHeight() != textInputLayout.v0) {
                    this.editText.setMinimumHeight(textInputLayout.v0);
                }
            }
            this.lastLineCount = currentLineCount;
        }
    }
}
