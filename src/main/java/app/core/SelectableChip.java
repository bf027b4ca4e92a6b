/*
 * Builds a tappable chip: a small coloured circle followed by a bold text label in a horizontal
 * row, at least 48dp tall. updateSelectedState restyles the background and the text colour for the
 * selected or unselected state. The constructor calls it with false, so every chip starts
 * unselected.
 */
package app.core;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public final class SelectableChip extends LinearLayout {

    /**
     * Kept as a field so updateSelectedState can recolour the text. It is created before the
     * constructor's first call to that method.
     */
    public final TextView label;

    public SelectableChip(Activity activity, String text, Integer color) {
        super(activity);
        label = new TextView(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setFocusable(true);

        setMinimumHeight(ProfileUtils.dpToPx(48, activity));
        setPadding(
                ProfileUtils.dpToPx(14, activity),
                ProfileUtils.dpToPx(8, activity),
                ProfileUtils.dpToPx(14, activity),
                ProfileUtils.dpToPx(8, activity));

        View colorDot = new View(activity);
        GradientDrawable dotBg = DrawableFactory.createGradientDrawable(GradientDrawable.OVAL);
        // color is unboxed here, so a null Integer throws.
        dotBg.setColor(color);
        dotBg.setStroke(ProfileUtils.dpToPx(1, activity), 0x55FFFFFF);
        colorDot.setBackground(dotBg);
        LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(
                ProfileUtils.dpToPx(12, activity), ProfileUtils.dpToPx(12, activity));
        dotLp.setMarginEnd(ProfileUtils.dpToPx(8, activity));
        addView(colorDot, dotLp);

        label.setText(text);
        TextViewCompat.setTextAppearance(label, 2132017825);
        label.setTypeface(Fonts.boldTypeface);
        addView(label, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        updateSelectedState(false);
    }

    public final void updateSelectedState(boolean selected) {
        setSelected(selected);
        // A fresh drawable is built on every call instead of mutating the old one. The fill and
        // stroke colours both depend on the state.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(selected ? 0x331FC8D8 : 0x14FFFFFF);
        bg.setCornerRadius(ProfileUtils.dpToPx(20, getContext()));
        bg.setStroke(ProfileUtils.dpToPx(1, getContext()),
                selected ? ProfileUtils.defaultColor : 0x33FFFFFF);
        Drawable finalBg = bg;
        // When the ripple cannot be built, the plain rounded background is used instead.
        try {
            finalBg = new RippleDrawable(
                    ColorStateList.valueOf(0x331FC8D8), bg, null);
        } catch (Throwable ignored) {
        }
        setBackground(finalBg);
        // Text colour also follows the state, so the label stays in step with the background.
        int textColor = selected ? 0xFFE6FBFF : 0xFF8BB6C4;
        label.setTextColor(textColor);
    }
}
