/*
 * Keeps a social-network picker in step with its row. Selecting a value in the spinner shows that
 * network's emoji in the label and fills the name field with the network's name, but only while
 * the field is still empty.
 */
package app.core;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import kotlin.text.StringsKt;

public final class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TextView label;
    public final EditText input;
    public final List values;

    public CategorySpinnerListener(TextView textView, List list, EditText editText) {
        this.label = textView;
        this.values = list;
        this.input = editText;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        List list = BioLink.SUPPORTED_PLATFORMS;
        List list2 = this.values;
        // values must be in the same order as the spinner's adapter, because the selected position
        // indexes straight into it.
        this.label.setText(ThrowableUtils.getNetworkEmoji((String) list2.get(i)));
        EditText editText = this.input;
        Editable text = editText.getText();
        // Only prefill the name when the user has not typed one
        if (text == null || StringsKt.isBlank(text)) {
            // Text the user has typed is left alone; whitespace-only text counts as empty and is
            // replaced.
            editText.setText(ThrowableUtils.getNetworkName((String) list2.get(i)));
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
