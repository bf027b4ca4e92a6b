/*
 * Clickable horizontal row showing a small coloured dot followed by a text label, used as a
 * selectable choice. The constructor builds the layout once. applySelection then rebuilds the
 * background and text colour for the selected or unselected look and also sets the view's selected
 * state.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import ft.Units;

public final class SelectableRow extends LinearLayout {
    public final TextView label;

    /**
     * The colour argument is unboxed, so it must not be null. All sizes are converted from dp with
     * the activity's metrics.
     */
    public SelectableRow(Activity activity, String str, Integer num) {
        super(activity);
        activity.getClass();
        TextView label = new TextView(activity);
        this.label = label;
        setOrientation(HORIZONTAL);
        setGravity(16);
        setClickable(true);
        setFocusable(true);
        int b = Units.dp(48, activity);
        int b2 = Units.dp(14, activity);
        setMinimumHeight(b);
        setPadding(b2, Units.dp(8, activity), b2, Units.dp(8, activity));
        View dot = new View(activity);
        // The dot gets its own drawable, filled with the given colour and outlined by a 1 dp
        // stroke.
        GradientDrawable ringBackground = ShapeFactory.create(1);
        ringBackground.setColor(num.intValue());
        ringBackground.setStroke(Units.dp(1, activity), 1442840575);
        dot.setBackground(ringBackground);
        LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(Units.dp(12, activity), Units.dp(12, activity));
        dotLayoutParams.setMarginEnd(Units.dp(8, activity));
        addView(dot, dotLayoutParams);
        label.setText(str);
        TextViewCompat.setTextAppearance(label, 2132017825);
        label.setTypeface(FontHolder.typeface);
        addView(label, new LinearLayout.LayoutParams(-2, -2));
        // Applies the unselected style from the start, so a new row looks the same as one later
        // deselected.
        applySelection(false);
    }

    public final void applySelection(boolean selected) {
        setSelected(selected);
        // A new drawable is built on each call rather than mutating the old one. The fill, stroke
        // and text colour are each chosen by the selected flag, and the stroke uses the app accent
        // colour when selected.
        GradientDrawable selectionBackground = new GradientDrawable();
        selectionBackground.setColor(selected ? 857721048 : 352321535);
        Context context = getContext();
        context.getClass();
        selectionBackground.setCornerRadius(Units.dp(20, context));
        Context context2 = getContext();
        context2.getClass();
        selectionBackground.setStroke(Units.dp(1, context2), selected ? context2.getColor(me.velrator.friendstime.R.color.app_accent) : 872415231);
        Drawable selectedBackground;
        selectedBackground = selectionBackground;
        try {
            // Wraps the background in a ripple for touch feedback. If creating the ripple throws,
            // the plain background is used instead.
            selectedBackground = new RippleDrawable(ColorStateList.valueOf(857721048), selectedBackground, null);
        } catch (Throwable unused) {
        }
        setBackground(selectedBackground);
        int textColor = selected ? -1639425 : -7620924;
        this.label.setTextColor(textColor);
    }
}
