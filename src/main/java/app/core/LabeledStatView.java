/*
 * Builds a stat tile: a vertical LinearLayout with a rounded background, an optional outline, and
 * three stacked text views for label, value and hint. Each setter shows its view only for
 * non-empty text, then rebuilds one content description for the whole tile, so a screen reader
 * announces it as a single item. The tone sets the value text colour. Attaching a click listener
 * adds a ripple foreground and makes the tile report itself as a button.
 */
package app.core;


import app.ui.AppUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import kotlin.math.MathKt;
import android.util.TypedValue;

public final class LabeledStatView extends LinearLayout {
    public final AppCompatTextView labelView;
    public final AppCompatTextView valueView;
    public final AppCompatTextView hintView;
    public Severity tone;

    public LabeledStatView(Context context) {
        super(context, null, 0);

        this.labelView = new AppCompatTextView(context);
        this.valueView = new AppCompatTextView(context);
        this.hintView = new AppCompatTextView(context);
        this.tone = Severity.NEUTRAL;
        setOrientation(1);
        Resources resources = getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(2131165425);
        setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        float dimension = resources.getDimension(2131165439);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(dimension);
        gradientDrawable.setColor(ContextCompat.getColor(context, 2131100064));
        int color = ContextCompat.getColor(context, 2131100065);
        // The outline is drawn only when its colour is not fully transparent. Its width is rounded
        // and kept at least 1 px, so a 0.4 px dimension becomes 1.
        if (Color.alpha(color) > 0) {
            gradientDrawable.setStroke(Math.max(1, MathKt.roundToInt(resources.getDimension(2131165454))), color);
        }
        setBackground(gradientDrawable);
        this.labelView.setTextAppearance(2132017832);
        this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        this.labelView.setLetterSpacing(0.04f);
        this.labelView.setTextColor(ContextCompat.getColor(context, 2131100070));
        this.labelView.setMaxLines(1);
        AppCompatTextView appCompatTextView = this.labelView;
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        appCompatTextView.setEllipsize(truncateAt);
        // All three text views start hidden and appear only once a setter supplies non-empty text.
        this.labelView.setVisibility(View.GONE);
        this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26.0f);
        this.valueView.setTypeface(Typeface.DEFAULT_BOLD);
        // The "tnum" feature asks for tabular figures, so every digit has the same width and
        // changing numbers keep their alignment.
        this.valueView.setFontFeatureSettings("tnum");
        this.valueView.setMaxLines(1);
        this.valueView.setEllipsize(truncateAt);
        this.valueView.setVisibility(View.GONE);
        this.hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
        this.hintView.setTextColor(ContextCompat.getColor(context, 2131100068));
        this.hintView.setMaxLines(2);
        this.hintView.setEllipsize(truncateAt);
        this.hintView.setVisibility(View.GONE);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row fills the width and is as tall as
        // its text.
        addView(this.labelView, new LayoutParams(-1, -2));
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        layoutParams.topMargin = resources.getDimensionPixelSize(2131165451);
        addView(this.valueView, layoutParams);
        LayoutParams layoutParams2 = new LayoutParams(-1, -2);
        layoutParams2.topMargin = resources.getDimensionPixelSize(2131165453);
        addView(this.hintView, layoutParams2);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO. It hides the children from accessibility so
        // the tile's combined description is read once, not each view separately.
        this.labelView.setImportantForAccessibility(2);
        this.valueView.setImportantForAccessibility(2);
        this.hintView.setImportantForAccessibility(2);
        ViewCompat.setScreenReaderFocusable(this, true);
        // Applies the default NEUTRAL tone so the value colour is set before any setter runs.
        applyTone();
    }

    /**
     * Null and empty text both clear the view and set it to GONE, so it takes no space in the
     * layout.
     */
    public static void setTextOrHide(AppCompatTextView appCompatTextView, CharSequence charSequence) {
        if (charSequence == null || charSequence.length() == 0) {
            appCompatTextView.setText(null);
            appCompatTextView.setVisibility(View.GONE);
        } else {
            appCompatTextView.setText(charSequence);
            appCompatTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void applyTone() {
        int color;
        // NEUTRAL uses a fixed resource colour; every other tone takes its accent colour from
        // AppUtils.
        if (this.tone == Severity.NEUTRAL) {
            color = ContextCompat.getColor(getContext(), 2131100069);
        } else {
            Context context = getContext();
            context.getClass();
            color = AppUtils.getAccentColor(this.tone, context);
        }
        this.valueView.setTextColor(color);
    }

    /**
     * Joins the non-empty parts as "label: value, hint". For example, label "Views" and value "12"
     * with no hint give "Views: 12", and a hint alone gives just the hint. With all three empty,
     * the description is cleared to null.
     */
    public final void updateContentDescription() {
        StringBuilder sb = new StringBuilder();
        CharSequence text = this.labelView.getText();
        CharSequence text2 = this.valueView.getText();
        CharSequence text3 = this.hintView.getText();
        text.getClass();
        if (text.length() > 0) {
            sb.append(text);
        }
        text2.getClass();
        if (text2.length() > 0) {
            if (sb.length() > 0) {
                sb.append(": ");
            }
            sb.append(text2);
        }
        text3.getClass();
        if (text3.length() > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(text3);
        }
        setContentDescription(sb.length() == 0 ? null : sb.toString());
    }

    @Override // android.view.ViewGroup, android.view.View
    public CharSequence getAccessibilityClassName() {
        // Reports the Button class whenever a click listener is attached, so accessibility
        // services offer the tile as a button.
        if (hasOnClickListeners()) {
            return "android.widget.Button";
        }
        CharSequence accessibilityClassName = super.getAccessibilityClassName();
        accessibilityClassName.getClass();
        return accessibilityClassName;
    }

    public final void setHint(CharSequence charSequence) {
        setTextOrHide(this.hintView, charSequence);
        updateContentDescription();
    }

    public final void setLabel(CharSequence charSequence) {
        setTextOrHide(this.labelView, charSequence);
        updateContentDescription();
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A non-null listener makes the tile focusable and adds a ripple whose opaque rounded mask
        // matches the background radius. Passing null removes the ripple and clears both clickable
        // and focusable.
        super.setOnClickListener(onClickListener);
        if (onClickListener != null) {
            setFocusable(true);
            ColorStateList colorStateListValueOf = ColorStateList.valueOf(ContextCompat.getColor(getContext(), 2131100059));
            colorStateListValueOf.getClass();
            float dimension = getResources().getDimension(2131165439);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(dimension);
            gradientDrawable.setColor(-16777216);
            setForeground(new RippleDrawable(colorStateListValueOf, null, gradientDrawable));
            return;
        }
        setForeground(null);
        setClickable(false);
        setFocusable(false);
    }

    public final void setTone(Severity value) {
        // A null tone throws here before it is stored.
        value.getClass();
        this.tone = value;
        applyTone();
    }

    /**
     * Like setLabel and setHint, this rebuilds the content description after every change, so it
     * never lags behind the visible text.
     */
    public final void setValue(CharSequence charSequence) {
        setTextOrHide(this.valueView, charSequence);
        updateContentDescription();
    }
}
