/*
 * Reads the current text of an edit field when invoked, with the kind choosing the result form.
 * Kind 0 returns the raw text, while any other kind trims it and wraps it as the first field of a
 * new compose request whose other fields are null. A null editable yields an empty string in
 * either branch.
 */
package app.core;

import android.text.Editable;
import android.widget.EditText;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminSchirmActivity;

public final class TextReader implements Action {
    public final EditText editText;
    public final int kind;

    public TextReader(EditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str;
        EditText editText = this.editText;
        switch (i) {
            case 0:
                AdminSchirmActivity.Companion companion = AdminSchirmActivity.Companion;
                Editable editableText = editText.getText();
                String obj = editableText != null ? editableText.toString() : null;
                if (obj == null) {
                    obj = "";
                }
                return obj;
            default:
                Editable editableText2 = editText.getText();
                if (editableText2 != null) {
                    String obj2 = editableText2.toString();
                    if (obj2 != null) {
                        // Only this branch trims, so kind 0 keeps leading and trailing spaces.
                        str = StringsKt.trim(obj2).toString();
                    } else {
                        str = null;
                    }
                } else {
                    str = null;
                }
                if (str == null) {
                    str = "";
                }
                return new ComposeRequest(str, null, null, null, null);
        }
    }
}
