/*
 * Pairs an editor's text input with its label so both travel as one value; the layout root passed
 * in is not kept.
 */
package app.core;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class EditorViews {

    public final EditText input;

    public final TextView label;

    public EditorViews(LinearLayout layoutRoot, EditText inputField, TextView labelMarkdown) {
        this.input = inputField;
        this.label = labelMarkdown;
    }
}
