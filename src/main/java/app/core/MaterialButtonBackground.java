/*
 * Builds and maintains a MaterialButton background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with the stroke overlay at index 0 and the main
 * filled shape at index 1, and its mask is a white shape. The public fields hold shape, tint,
 * stroke, ripple and inset settings. rebuildBackground reads all of them to create fresh layers
 * and install them on the button. updateShape and updateStroke push changed values into the
 * existing layers found through getRippleLayer, and updatePadding stores new insets and shifts the
 * button padding by their change.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.dynamicanimation.animation.SpringForce;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.R;

public final class MaterialButtonBackground {
    public final MaterialButton button;

    public ShapeAppearance shapeAppearance;
    /**
     * Mask of the last built ripple; it is tinted white so the whole shape bounds the ripple.
     */
    public ShapeAppearanceDrawable maskLayer;
    public PorterDuff.Mode tintMode;
    public ColorStateList tintList;
    public ColorStateList strokeColor;
    /**
     * Applied as the elevation of the main background layer after each rebuild.
     */
    public int strokeWidth;
    public ColorStateList rippleColor;
    /**
     * Null until the first rebuild, and while it is null getRippleLayer returns null and the
     * update methods change nothing.
     */
    public RippleDrawable rippleDrawable;
    /**
     * Used as the stroke width of both shape layers in rebuildBackground and updateStroke.
     */
    public int cornerRadius;
    public int insetLeft;
    public int insetTop;
    public int insetRight;
    public int insetBottom;
    public int iconPadding;
    /**
     * When true, the overlay layer is stroked with the theme's colorControlHighlight passed
     * through ColorAdjuster; when false, its stroke color is 0, which is fully transparent.
     */
    public boolean hasStroke = false;
    /**
     * When set, updatePadding records the insets and shifts padding without rebuilding, so the new
     * insets reach the drawable only at the next rebuildBackground.
     */
    public boolean suppressUpdate = false;
    public boolean toggled = false;
    public boolean pressed;
    public SpringForce spring;
    public CornerSizeListener shapeListener;
    public boolean visible = true;

    public MaterialButtonBackground(MaterialButton button, ShapeAppearance shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns a layer from inside the inset wrapper: the surface-colored stroke layer for true,
     * the main background layer for false.
     */
    public final ShapeAppearanceDrawable getRippleLayer(boolean isMaterial3) {
        // With no ripple or an empty one there is no layer to return, which turns the update
        // methods into no-ops.
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Unwraps the exact structure made in rebuildBackground (ripple layer 0, then inset, then
        // layer list); the casts hold only for a background built there.
        LayerDrawable layer = (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
        // Index 0 holds the stroke overlay and index 1 the main shape, matching the array order
        // used when the LayerDrawable is built.
        return (ShapeAppearanceDrawable) layer.getDrawable(isMaterial3 ? 0 : 1);
    }

    /**
     * Stores the new insets, rebuilds the background unless suppressed and shifts the padding by
     * the change of each inset.
     */
    public final void updatePadding(int left, int top, int right, int bottom) {
        int paddingStart = button.getPaddingStart();
        int paddingTop = button.getPaddingTop();
        int paddingEnd = button.getPaddingEnd();
        int paddingBottom = button.getPaddingBottom();

        // Remember the previous insets so the padding shifts by the difference
        int previousInsetLeft = insetLeft;
        int previousInsetTop = insetTop;
        int previousInsetRight = insetRight;
        int previousInsetBottom = insetBottom;

        insetLeft = left;
        insetTop = top;
        insetRight = right;
        insetBottom = bottom;

        // Rebuilding here makes the InsetDrawable pick up the new insets at once.
        if (!suppressUpdate) {
            rebuildBackground();
        }
        // Example: padding start 20 with insetLeft going from 4 to 10 becomes 20 + 10 − 4 = 26, so
        // the padding keeps tracking the current inset and not the old one.
        button.setPaddingRelative(
                paddingStart + left - previousInsetLeft,
                paddingTop + top - previousInsetTop,
                paddingEnd + right - previousInsetRight,
                paddingBottom + bottom - previousInsetBottom);
    }

    /**
     * Creates three new shapes from the current fields on every call and discards the previous
     * layers along with any state set on them, so callers must set the fields before calling it.
     */
    public final void rebuildBackground() {
        ShapeAppearanceDrawable maskMain =
                new ShapeAppearanceDrawable(shapeAppearance);
        // The spring and listener are attached before the overlay is set up and the tint applied,
        // so later corner changes on this layer animate and notify the button.
        if (spring != null) maskMain.setCornerSpring(spring);
        if (shapeListener != null) maskMain.cornerSizeListener = shapeListener;
        maskMain.initializeOverlay(button.getContext());
        maskMain.setTintList(tintList);
        if (tintMode != null) {
            maskMain.setTintMode(tintMode);
        }
        // Stroke width comes from cornerRadius, the same value updateStroke applies later.
        maskMain.setStrokeWidth(cornerRadius);
        maskMain.setStrokeColor(strokeColor);

        ShapeAppearanceDrawable rippleShape =
                new ShapeAppearanceDrawable(shapeAppearance);
        if (spring != null) rippleShape.setCornerSpring(spring);
        // A fill tint of 0 is transparent, so only this layer's stroke is drawn.
        rippleShape.setTint(0);
        float strokeSizeValue = cornerRadius;
        int strokeColorValue = hasStroke ? ColorAdjuster.adjust(button.getContext(), AttrColors.resolve(button, R.attr.colorControlHighlight)) : 0;
        rippleShape.setStrokeWidth(strokeSizeValue);
        rippleShape.setStrokeColor(ColorStateList.valueOf(strokeColorValue));

        maskLayer = new ShapeAppearanceDrawable(shapeAppearance);
        if (spring != null) maskLayer.setCornerSpring(spring);
        maskLayer.setTint(Color.WHITE);
        final ColorStateList rippleColorStateList = RippleColors.sanitize(rippleColor);
        LayerDrawable rippleDrawableForInsetLayer =
                new LayerDrawable(
                        new Drawable[]{
                                rippleShape, maskMain
                        });


        // The insets shrink the drawn content inside the button bounds; updatePadding offsets the
        // padding by the same amounts.
        InsetDrawable insetLayer =
                new InsetDrawable(
                        rippleDrawableForInsetLayer, insetLeft, insetTop, insetRight, insetBottom);
        rippleDrawable =
                new RippleDrawable(rippleColorStateList, insetLayer, maskLayer);

        FocusRingDrawable.f(button.getContext(), rippleDrawable, null);

        // The background is installed before the layer lookup and before reading getBackground, so
        // both steps see the newly built drawable.
        button.setInternalBackground(rippleDrawable);

        ShapeAppearanceDrawable rippleBackground = getRippleLayer(false);
        if (rippleBackground != null) {
            // The layer also takes the button's current drawable state, so a rebuild while pressed
            // or focused keeps the matching look.
            rippleBackground.setElevation(strokeWidth);
            rippleBackground.setState(button.getDrawableState());
        }

        FocusRingDrawable drawable = FocusRingDrawable.c(button.getBackground());
        if (drawable != null) {
            drawable.i = new WeakReference<>(rippleBackground);
        }
    }

    /**
     * Pushes the current shape appearance to the background layers and the ripple mask.
     */
    public final void updateShape() {
        ShapeAppearanceDrawable rippleBackground = getRippleLayer(false);
        if (rippleBackground != null) {
            rippleBackground.setShapeAppearance(shapeAppearance);
            if (spring != null) rippleBackground.setCornerSpring(spring);
        }

        ShapeAppearanceDrawable rippleStroke = getRippleLayer(true);
        if (rippleStroke != null) {
            rippleStroke.setShapeAppearance(shapeAppearance);
            if (spring != null) rippleStroke.setCornerSpring(spring);
        }
        if (rippleDrawable != null) {
            // A RippleDrawable built with a mask drawable gives that layer the id
            // android.R.id.mask, which is how the white mask is found here.
            Drawable mask = rippleDrawable.findDrawableByLayerId(android.R.id.mask);
            final Shapeable shapeDrawable =
                    (mask instanceof Shapeable) ? (Shapeable) mask : null;
            if (shapeDrawable != null) {
                // A ShapeAppearanceDrawable mask takes the appearance and spring directly, while
                // any other Shapeable mask gets a converted model and no spring.
                if (shapeDrawable instanceof ShapeAppearanceDrawable) {
                    final ShapeAppearanceDrawable ms = (ShapeAppearanceDrawable) shapeDrawable;
                    ms.setShapeAppearance(shapeAppearance);
                    if (spring != null) ms.setCornerSpring(spring);
                } else shapeDrawable.setShapeAppearanceModel(shapeAppearance.toModel());
            }
        }
    }

    /**
     * Reapplies the stroke width and colors to the existing background layers.
     */
    public final void updateStroke() {
        // Both layers are fetched once, and the overlay is updated only inside the main-layer
        // check, so neither changes before the first rebuild.
        ShapeAppearanceDrawable ripple = getRippleLayer(false);
        ShapeAppearanceDrawable stroke = getRippleLayer(true);

        if (ripple != null) {
            final float strokeSizeValue = cornerRadius;
            ripple.setStrokeWidth(strokeSizeValue);
            ripple.setStrokeColor(strokeColor);

            if (stroke != null) {
                // Uses the same stroke color rule as rebuildBackground, so a later change of
                // hasStroke shows without a full rebuild.
                final int strokeColorValue = hasStroke
                        ? ColorAdjuster.adjust(button.getContext(), AttrColors.resolve(button, R.attr.colorControlHighlight))
                        : 0;
                stroke.setStrokeWidth(strokeSizeValue);
                stroke.setStrokeColor(ColorStateList.valueOf(strokeColorValue));
            }
        }
    }
}
