/*
 * Reads the current text of one EditText on demand: mode 0 returns the raw string, and any other
 * mode passes it through p16.c1 and wraps the result in a TextEntry.
 */
package app.ui;

import android.text.Editable;
import android.widget.EditText;

import me.velrator.friendstime.AdminSchirmActivity;

public final class EditTextReader implements zw1 {
    public final int mode;
    public final EditText editText;

    public EditTextReader(EditText editText, int i) {
        this.mode = i;
        this.editText = editText;
    }

    @Override
    public final Object invoke() {
        String value;
        switch (this.mode) {
            case 0:
                EditText input = this.editText;
                JsonParser json = AdminSchirmActivity.json;
                Editable editable = input.getText();
                String raw = editable != null ? editable.toString() : null;
                // A null Editable yields an empty string, so this mode never returns null.
                return raw != null ? raw : "";
            default:
                EditText input2 = this.editText;
                Editable editable2 = input2.getText();
                String trimmed = null;
                if (editable2 != null) {
                    String raw2 = editable2.toString();
                    if (raw2 != null) {
                        trimmed = p16.c1(raw2).toString();
                    }
                }
                if (trimmed == null) {
                    value = "";
                } else {
                    value = trimmed;
                }
                // Only the first TextEntry field is filled; the other four stay null, and missing
                // text becomes an empty value.
                return new TextEntry(value, null, null, null, null);
        }
    }
}
