/*
 * Builds pill-shaped chip TextViews and holds the chip list shown by a RowAdapter, which receives
 * this builder when it is constructed. createChip styles one view from the PageScaffold theme.
 * setChips replaces the list contents, notifies the adapter and then asks the theme to show the
 * list.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import app.ui.FtUtils;
import android.view.Gravity;

public final class ChipGroupBuilder {
    public final RowAdapter adapter;
    public final PageScaffold theme;
    public final ActionHost activity;
    /**
     * The list object is final and shared; setChips refills it in place rather than swapping the
     * reference.
     */
    public final ArrayList chips;

    public ChipGroupBuilder(ActionHost activity, PageScaffold theme) {
        super();
        theme.getClass();
        this.activity = activity;
        this.theme = theme;
        this.chips = new ArrayList();
        this.adapter = new RowAdapter(this);
    }

    public final TextView createChip(int color, Action onClick, String text, boolean selected) {
        text.getClass();
        ActionHost activity = this.activity;
        TextView view = new TextView(activity);
        TextViewCompat.setTextAppearance(view, 2132017823);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 48dp minimum height converted to pixels with rounding; at density 2.0 this is (int) 96.5
        // = 96 px.
        view.setMinimumHeight((int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
        PageScaffold theme = this.theme;
        view.setPadding(theme.dp(16), theme.dp(8), theme.dp(16), theme.dp(8));
        // Unselected chips use the surface color and get a border.
        if (!selected) {
            // For unselected chips the color argument is ignored in favour of the theme surface.
            color = theme.surfaceColor();
        }
        Integer strokeColor;
        if (selected) {
            strokeColor = null;
        } else {
            strokeColor = theme.borderColor();
        }
        GradientDrawable drawable = DrawableFactory.createGradient(0);
        // A 999dp radius exceeds any chip height, so GradientDrawable clamps it and the ends
        // become fully rounded.
        drawable.setCornerRadius(FtUtils.dpToPxFloat(activity, 999.0f));
        drawable.setColor(color);
        if (strokeColor != null) {
            drawable.setStroke(FtUtils.dpToPxRounded(1, activity), strokeColor.intValue());
        }
        view.setBackground(drawable);
        // -1 is opaque white, used for text on the selected fill.
        view.setTextColor(selected ? -1 : theme.textColor());
        view.setSelected(selected);
        if (onClick != null) {
            view.setClickable(true);
            view.setFocusable(true);
            // Without onClick the chip stays non-interactive.
            view.setOnClickListener(new ClickAction6(1, onClick));
        }
        return view;
    }

    public final void setChips(ArrayList list) {
        ArrayList chips = this.chips;
        chips.clear();
        chips.addAll(list);
        // Full refresh, because the whole list may have changed.
        adapter.notifyDataSetChanged();
        theme.showList();
    }
}
