/*
 * Turns the text of an EditText into a ComposeRequest on demand. The text is trimmed; a blank
 * result shows a toast on the activity and yields null, and any other result becomes the request's
 * first argument with the other four left null. The mode chosen at construction selects a branch,
 * and mode 0 and every other value run the same steps.
 */
package app.core;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;
import kotlin.text.StringsKt;

public final class NonBlankTextSupplier implements Action {
    public final EditText text;
    public final Activity activity;
    public final int mode;

    public NonBlankTextSupplier(EditText editText, Activity activity, int i) {
        this.mode = i;
        this.text = editText;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        final int i = this.mode;
        Activity activity = this.activity;
        EditText editText = this.text;
        switch (i) {
            case 0:
                Editable editableText = editText.getText();
                String result;
                if (editableText != null) {
                    String raw = String.valueOf(editableText);
                    // Kotlin's trim strips leading and trailing whitespace, so "  hi  " becomes
                    // "hi" and "   " becomes "", which the length check below rejects.
                    result = raw != null ? StringsKt.trim(raw).toString() : null;
                } else {
                    result = null;
                }
                // A missing Editable is treated the same as empty text.
                if (result == null) {
                    result = "";
                }
                if (result.length() == 0) {
                    // After the toast, blank input returns null instead of a request.
                    ViewUtils.showToast(activity, 2131959735, activity);
                    return null;
                }
                return new ComposeRequest(result, null, null, null, null);
            default:
                Editable editableText2 = editText.getText();
                String result2;
                if (editableText2 != null) {
                    String raw2 = String.valueOf(editableText2);
                    result2 = raw2 != null ? StringsKt.trim(raw2).toString() : null;
                } else {
                    result2 = null;
                }
                if (result2 == null) {
                    result2 = "";
                }
                if (result2.length() == 0) {
                    ViewUtils.showToast(activity, 2131959735, activity);
                    return null;
                }
                return new ComposeRequest(result2, null, null, null, null);
        }
    }
}
