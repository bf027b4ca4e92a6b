/*
 * Pairs an input field with its note view; the panel argument is accepted but not stored.
 */
package app.core;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LabeledInput {
    public final EditText edit;
    public final TextView note;

    public LabeledInput(LinearLayout panel, EditText edit, TextView note) {
        this.edit = edit;
        this.note = note;
    }
}
