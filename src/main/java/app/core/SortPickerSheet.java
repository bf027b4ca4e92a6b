/*
 * Builds a new bottom sheet in code on each call: a vertical layout with a bold title, then one
 * text row per option in list order. The row whose key equals currentKey gets a check mark and
 * bold type. A tap dismisses the dialog before handing that row's key to onChosen.
 */
package app.core;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A bottom sheet listing sort options; the current one is marked and bold. A tap closes the
 * sheet and hands the chosen key to onChosen.
 */
public final class SortPickerSheet {
    /**
     * Only the static show method is used, so the class is never instantiated.
     */
    private SortPickerSheet() {
    }

    public static void show(Activity activity, String title, List<SortOption> options, String currentKey,
            final Function1<? super String, Unit> onChosen) {
        // Nothing is shown over a finishing or destroyed activity.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        final SheetDialog dialog = new SheetDialog(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px of padding and a 16 px gap
        // under the title.
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView header = new TextView(activity);
        header.setText(title);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        header.setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(0, 0, 0, pad / 2);
        root.addView(header);

        for (final SortOption option : options) {
            TextView row = new TextView(activity);
            // option.key must not be null; a null currentKey leaves every row unmarked.
            boolean selected = option.key.equals(currentKey);
            row.setText(selected ? "\u2713  " + option.label : option.label);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            row.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // 48 dp minimum height gives each row a full-size touch target.
            row.setMinHeight((int) (48 * density));
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    onChosen.invoke(option.key);
                }
            });
            root.addView(row);
        }
        dialog.setContentView(root);
        dialog.show();
    }
}
