package app.core;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

/**
 * Styles the option chips of a single-choice group (SelectionUpdater): the selected chip is
 * filled in the accent colour with white bold text, the others are outlined with accent-coloured normal text.
 */
public final class ViewStyler {
    private ViewStyler() {
    }

    /** Accent and outline colours of the chips (ARGB), built once on first use. */
    public static final SynchronizedLazy INSTANCE = new SynchronizedLazy(() -> new int[]{0xFF3F51B5, 0xFFBDBDBD});

    /** Marks tv as the selected option or as an unselected one. */
    public static void setSelected(TextView tv, boolean selected) {
        int[] colors = (int[]) INSTANCE.getValue();
        float density = tv.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(16 * density);
        if (selected) {
            background.setColor(colors[0]);
            tv.setTextColor(0xFFFFFFFF);
            tv.setTypeface(null, Typeface.BOLD);
        } else {
            background.setColor(0x00000000);
            background.setStroke((int) (1 * density), colors[1]);
            tv.setTextColor(colors[0]);
            tv.setTypeface(null, Typeface.NORMAL);
        }
        tv.setBackground(background);
        tv.setSelected(selected);
    }
}
