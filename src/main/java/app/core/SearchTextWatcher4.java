/*
 * Text watcher that recomputes an amount display after every edit of an input field. It passes a
 * rate fixed at construction, together with the activity, input, amount label, button and chip
 * group, to BoostUi.updateAmountLabels. Only afterTextChanged acts; the other two callbacks do
 * nothing.
 */
package app.core;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class SearchTextWatcher4 implements TextWatcher {
    public final TextView amountView;
    public final Activity activity;
    public final double rate;
    public final MaterialButton button;
    public final EditText input;
    public final ChipGroup chips;

    public SearchTextWatcher4(double rate, Activity activity, EditText input, TextView amountView, MaterialButton button, ChipGroup chips) {
        this.amountView = amountView;
        this.activity = activity;
        this.rate = rate;
        this.button = button;
        this.input = input;
        this.chips = chips;
    }

    public final void afterTextChanged(Editable editable) {
        EditText input = this.input;
        ChipGroup chips = this.chips;
        // The Editable argument is not passed on; the EditText itself goes to updateAmountLabels.
        BoostUi.updateAmountLabels(rate, activity, input, amountView, button, chips);
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
