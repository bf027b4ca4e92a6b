package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.core.BooleanHolder;
import app.core.StringUtils;
import app.core.ValueTransform;

/**
 * The confirm button of DialogBuilder2's input dialog: with required set, blank text keeps the
 * dialog open; otherwise the dialog is marked as submitted (so its dismiss listener does not
 * cancel), the keyboard is hidden, the dialog closes and the typed text goes to the callback.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final EditText input;
    public final boolean required;
    public final Context context;
    public final BooleanHolder submitted;
    public final Dialog dialog;
    public final ValueTransform callback;

    public SubmitClickListener(EditText input, boolean required, Context context, BooleanHolder submitted, Dialog dialog,
            ValueTransform callback) {
        this.input = input;
        this.required = required;
        this.context = context;
        this.submitted = submitted;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        CharSequence typed = this.input.getText();
        String text = typed != null ? typed.toString() : "";
        if (this.required && StringUtils.isBlank(text)) {
            this.input.requestFocus();
            return;
        }
        this.submitted.value = true;
        try {
            Object service = this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (service instanceof InputMethodManager) {
                ((InputMethodManager) service).hideSoftInputFromWindow(this.input.getWindowToken(), 0);
            }
        } catch (Throwable ignored) {
        }
        try {
            this.dialog.dismiss();
        } catch (Throwable ignored) {
        }
        if (this.callback != null) {
            this.callback.invoke(text);
        }
    }
}
