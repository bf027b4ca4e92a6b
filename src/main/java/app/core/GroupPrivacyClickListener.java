package app.core;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.R;

/**
 * The privacy button of the group edit dialog (GroupDetailAction): opens a sheet with one option
 * per privacy level (labels, stored values and icons are parallel arrays). The current level is
 * marked; picking one stores its value in selection and relabels the button
 * (SelectionLabelUpdater), the same way the event-visibility picker does.
 */
public final class GroupPrivacyClickListener implements View.OnClickListener {
    public final GroupDetailActivity activity;
    public final String[] labels;
    public final String[] values;
    public final ResultHolder2 selection;
    public final int[] icons;
    public final MaterialButton button;

    public GroupPrivacyClickListener(GroupDetailActivity activity, String[] labels, String[] values, ResultHolder2 selection,
            int[] icons, MaterialButton button) {
        this.activity = activity;
        this.labels = labels;
        this.values = values;
        this.selection = selection;
        this.icons = icons;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        GroupDetailActivity activity = this.activity;
        // No sheet for a finishing or destroyed screen.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        TaggedHolder holder = DialogFactory.createSheet(activity, activity.getString(R.string.group_privacy_title), null, true);
        int count = Math.min(labels.length, values.length);
        for (int i = 0; i < count; i++) {
            boolean matches = values[i].equals(selection.value);
            int iconRes = i < icons.length ? icons[i] : icons[icons.length - 1];
            TaggedHolder.addOption(holder, iconRes, labels[i], false,
                    matches ? Integer.valueOf(ContextCompat.getColor(activity, 2131099694)) : null,
                    matches ? activity.getString(R.string.group_privacy_current) : null,
                    new SelectionLabelUpdater(selection, values, i, button, labels, 0), 4);
        }
        holder.showDialog();
    }
}
