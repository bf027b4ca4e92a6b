/*
 * Keeps a form's validation in sync with typing: after each edit it reruns
 * DialogFactory.refreshValidation with the eleven views and values captured at construction. The
 * before- and on-change hooks do nothing.
 */
package app.core;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public final class ExtrasTextWatcher implements TextWatcher {
    public final EditText inputField;
    public final TextView counterView;
    public final Activity host;
    public final EditText secondInput;
    public final ArrayList items;
    public final StreamGoalOverlay validator;
    public final int limit;
    public final TextView errorView;
    public final Flag listener;
    public final float threshold;
    public final TextView hintView;

    public ExtrasTextWatcher(EditText inputField, TextView counterView, Activity host, EditText secondInput, ArrayList items, StreamGoalOverlay validator, int limit, TextView errorView, Flag listener, float threshold, TextView hintView) {
        this.inputField = inputField;
        this.counterView = counterView;
        this.host = host;
        this.secondInput = secondInput;
        this.items = items;
        this.validator = validator;
        this.limit = limit;
        this.errorView = errorView;
        this.listener = listener;
        this.threshold = threshold;
        this.hintView = hintView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after the Editable has been updated, so validation sees the final text. It reads
        // the captured views and ignores s, and it also fires on programmatic text changes.
        DialogFactory.refreshValidation(this.inputField, this.counterView, this.host, this.secondInput, this.items, this.validator, this.limit, this.errorView, this.listener, this.threshold, this.hintView);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
    }
}
