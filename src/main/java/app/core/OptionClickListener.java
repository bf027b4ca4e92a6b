/*
 * Builds a fresh option sheet on every click and fills it from parallel arrays indexed by
 * position. Whether the caption is null chooses the form: the sheet title, how each row's text is
 * made, and what a pick relabels. The shared selected holder links clicks: a pick writes its key
 * there, and the next opening marks that key as selected.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.R;

/**
 * Opens the option sheet of the support dialog. The category form lists the labels with their
 * icons and stores the chosen key; the priority form lists the priority values and relabels the
 * button and the caption below it.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final HelpSupportActivity activity;
    public final HelpSupportActivity context;
    public final String[] labels;
    public final int[] icons;
    /**
     * Holds the current key; it is read to mark a row and written when a row is picked.
     */
    public final ResultHolder2 selected;
    public final String[] keys;
    public final MaterialButton button;
    public final TextView caption;

    /** Category picker: labels[i] is shown, keys[i] is stored. */
    public OptionClickListener(HelpSupportActivity activity, HelpSupportActivity context, String[] labels, int[] icons,
                               ResultHolder2 selected, String[] keys, MaterialButton button, int count) {
        this.activity = activity;
        this.context = context;
        this.labels = labels;
        this.icons = icons;
        this.selected = selected;
        this.keys = keys;
        this.button = button;
        this.caption = null;
    }

    /** Priority picker: values[i] is stored, the button and caption show its label and title. */
    public OptionClickListener(HelpSupportActivity activity, HelpSupportActivity context, String[] values, int[] icons,
                               ResultHolder2 selected, MaterialButton button, TextView caption) {
        this.activity = activity;
        this.context = context;
        this.labels = values;
        this.icons = icons;
        this.selected = selected;
        // One array serves as both stored values and label source; the shown text is looked up per
        // value in onClick.
        this.keys = values;
        this.button = button;
        this.caption = caption;
    }

    @Override
    public final void onClick(View view) {
        HelpSupportActivity activity = this.activity;
        // Showing a sheet on a finishing or destroyed activity would fail, so the click is
        // dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean priority = caption != null;
        TaggedHolder sheet = DialogFactory.createSheet(activity,
                activity.getString(priority ? R.string.help_support_priority_title : R.string.help_support_category_title),
                null, true);
        // keys.length sets the row count; labels and icons are read at the same index, so each
        // needs at least that many entries.
        for (int i = 0; i < keys.length; i++) {
            // Copies made per pass so each row's action keeps its own key and label.
            final String key = keys[i];
            final String label = labels[i];
            String text = priority ? ft.ColorUtils2.priorityLabel(context, key) : label;
            // If selected.value is "b", only the row whose key is "b" gets the selected marker; a
            // null value marks no row.
            boolean isSelected = key.equals(selected.value);
            TaggedHolder.addItem(sheet, icons[i], text, false, null, isSelected ? activity.getString(R.string.common_selected) : null,
                    (Action) () -> {
                        // Stored before relabelling, so reopening the sheet marks this row.
                        selected.value = key;
                        if (priority) {
                            button.setText(context.getString(R.string.help_support_priority_select, ft.ColorUtils2.priorityLabel(context, key)));
                            caption.setText(ft.ColorUtils2.priorityTitle(context, key));
                        } else {
                            button.setText(label);
                        }
                        return UnitValue.INSTANCE;
                    }, 28);
        }
        sheet.show();
    }
}
