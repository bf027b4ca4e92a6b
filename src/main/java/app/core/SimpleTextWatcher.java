package app.core;

import android.text.TextWatcher;

/** Base TextWatcher with empty before- and on-change callbacks. */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    /**
     * Declared final, so subclasses only supply afterTextChanged and may override
     * beforeTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
