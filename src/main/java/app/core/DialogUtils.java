package app.core;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/** Views for dialog bodies. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * A vertical list of single-choice rows, one per label; the row at checkedIndex starts checked
     * (-1: none). Picking a row checks it and hands its index to onPick.
     */
    public static LinearLayout buildChoiceList(int checkedIndex, Context context, ValueTransform onPick, List labels) {
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        group.setPadding(padding, padding / 2, padding, padding / 2);
        for (int i = 0; i < labels.size(); i++) {
            RadioButton row = new RadioButton(context);
            row.setId(android.view.View.generateViewId());
            row.setText(String.valueOf(labels.get(i)));
            row.setChecked(i == checkedIndex);
            final int index = i;
            row.setOnClickListener(v -> onPick.invoke(index));
            group.addView(row);
        }
        return group;
    }
}
