package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The relationship line of the profile header: hidden without a relationship (or with a blank
 * status), else the status emoji and its display text (the label when the display text is blank).
 * Only the owner sees that the partner has not confirmed yet. The text goes into the row itself
 * when it is a TextView, else into its first TextView child.
 */
public final class ProfileLine {
    private ProfileLine() {
    }

    public static void bindProfileLine(Context context, View row, RelationshipInfo relationship, boolean isSelf) {
        if (relationship == null || StringUtils.isBlank(relationship.status)) {
            row.setVisibility(View.GONE);
            return;
        }
        String display = relationship.display;
        if (StringUtils.isBlank(display)) {
            display = relationship.label;
        }
        if (isSelf && relationship.partnerPending) {
            display = HashUtils.join(display, " ", context.getString(2131953976));
        }
        String line = StatsValues.relationshipEmoji(relationship.status) + " " + display;
        TextView text = findText(row);
        if (text != null) {
            text.setText(line);
        }
        row.setContentDescription(display);
        row.setVisibility(View.VISIBLE);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
