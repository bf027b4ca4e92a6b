/*
 * Radio button that takes its tint and ripple color from styled attributes, and can instead apply
 * a theme-derived tint. The constructor reads the attributes. When the flag at index 2 is set and
 * no tint was given, onAttachedToWindow applies the theme tint, which
 * getMaterialThemeColorsTintList builds once and caches. setUseMaterialThemeColors switches that
 * tint on or off at any time.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

public final class ThemedRadioButton extends AppCompatRadioButton {
    /**
     * Enabled and checked combinations; a negative attribute means the state must be absent, and
     * the order matches the colors built below.
     */
    public static final int[][] ENABLED_CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public ThemedRadioButton(Context context, AttributeSet attributeSet) {
        // The context is wrapped with the theme overlay before super, so the view is built with
        // the overlay applied; the same style attribute and default style are then used to read
        // the attributes.
        super(ThemeOverlays.wrapContext(context, attributeSet, R.attr.radioButtonStyle, 2132018767), attributeSet, R.attr.radioButtonStyle);
        int radioButtonStyleAttr = R.attr.radioButtonStyle;
        int defStyle = 2132018767;
        Context context2 = getContext();
        TypedArray attributes = StyledAttrs.obtain(context2, attributeSet, StyleableIds.radioButton, radioButtonStyleAttr, defStyle, new int[0]);
        if (attributes.hasValue(0)) {
            CompoundButtonCompat.setButtonTintList(this, ContextUtils.getColorStateList(context2, attributes, 0));
        }
        if (attributes.hasValue(1)) {
            setRippleColor(ContextUtils.getColorStateList(context2, attributes, 1));
        }
        this.useMaterialThemeColors = attributes.getBoolean(2, false);
        // The TypedArray must be recycled after the last read.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built on first use and cached, so later theme changes do not alter it.
        if (this.materialTintList == null) {
            int[][] states = ENABLED_CHECKED_STATES;
            int[] colors = new int[states.length];
            int activatedColor = ColorMath.resolveColor(getContext(), ThemeAttrs2.requireViewAttribute(this, R.attr.colorControlActivated));
            int uncheckedColor = ColorMath.resolveColor(getContext(), ThemeAttrs2.requireViewAttribute(this, 2130968865));
            int baseColor = ColorMath.resolveColor(getContext(), ThemeAttrs2.requireViewAttribute(this, 2130968887));
            // Each state's color is layered over the base color with its own opacity.
            colors[0] = ColorMath.layer(1.0F, baseColor, activatedColor);
            // Enabled unchecked uses 54% opacity, and both disabled states use 38% of the
            // unchecked color, so a disabled checked button gets the same color as a disabled
            // unchecked one.
            colors[1] = ColorMath.layer(0.54F, baseColor, uncheckedColor);
            colors[2] = ColorMath.layer(0.38F, baseColor, uncheckedColor);
            colors[3] = ColorMath.layer(0.38F, baseColor, uncheckedColor);
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    private void setRippleColor(ColorStateList colorStateList) {
        if (colorStateList != null) {
            Drawable background = getBackground();
            // One level of DrawableWrapper is unwrapped; a background that is not a RippleDrawable
            // keeps its ripple color.
            if (background instanceof DrawableWrapper) {
                DrawableWrapper wrapper = (DrawableWrapper) background;
                background = wrapper.getDrawable();
            }
            if (background instanceof RippleDrawable) {
                ((RippleDrawable) background).setColor(colorStateList);
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit button tint, such as one from attribute 0, takes precedence over the theme
        // colors.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Turning the theme colors off clears the button tint entirely rather than restoring
            // an earlier one.
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }
}
