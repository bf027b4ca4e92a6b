/*
 * Groups the views of a text-input panel with its list of items and the index of the current
 * choice.
 */
package app.core;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class InputViews {
    public final TextView label;
    public final EditText input;
    public final LinearLayout container;
    public final TextView counter;
    public final TextView hint;
    public final ArrayList items;
    /**
     * -1 means nothing is selected; items starts empty.
     */
    public int selectedIndex;

    public InputViews(LinearLayout overlay, TextView dialog, EditText input, LinearLayout container, TextView counter, TextView hint) {
        // The label field is filled from the dialog argument, and the overlay argument is not
        // kept.
        this.label = dialog;
        this.input = input;
        this.container = container;
        this.counter = counter;
        this.hint = hint;
        this.items = new ArrayList();
        this.selectedIndex = -1;
    }
}
