/*
 * Manages the drawables behind a MaterialCardView: the background shape, the foreground shape, a
 * ripple and the checked icon. The constructor reads the corner radius from the card's attributes,
 * builds one shape model and passes it through setShapeAppearance, which shares it across every
 * shape drawable. Inset and padding code (createInsetDrawable, updateLayerInsets,
 * applyContentPadding) combines compat padding, maximum elevation and getMaxCornerInset, which
 * measures how far corner cuts reach into the card. updateForeground picks between the layered
 * ripple-and-icon drawable and the plain foreground shape based on clickability. setChecked and
 * setCheckedIcon control the icon and its alpha.
 */
package app.core;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.R;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.focus.FocusRingDrawable;

public final class MaterialCardHelper {
    /**
     * Layer id of the checked icon. getForegroundLayer assigns it to layer index 2, and
     * setCheckedIcon swaps the icon by this id.
     */
    private static final int CHECKED_ICON = 2131364307;
    /**
     * A rounded corner of radius r leaves its arc r*(1 - cos45), about 0.293r, in from each edge.
     * For r = 20 that is about 5.86.
     */
    public static final double COS_45 = Math.cos(Math.toRadians(45.0F));
    /**
     * Empty placeholder used when the checked icon is cleared on API 28 and below. On newer APIs
     * it is null, so clearing the icon leaves contentDrawable null there.
     */
    public static final ColorDrawable LEGACY_BACKGROUND = Build.VERSION.SDK_INT <= 28 ? new ColorDrawable() : null;
    public int contentPadding;
    public int contentPaddingEnd;
    public int contentPaddingTop;
    public Drawable contentDrawable;
    public final MaterialCardView card;
    public final SheetController2 backgroundShape;
    public final SheetController2 foregroundShape;
    public final TimeInterpolator interpolator;
    public ShapeProvider shapeAppearanceModel;
    public ValueAnimator checkAnimator;
    public RippleDrawable rippleDrawable;
    public SheetController2 rippleShape;
    public ColorStateList rippleColor;
    public final int showDuration;
    public final int hideDuration;
    public int gravity;
    public float cornerRadius;
    public LayerDrawable layerDrawable;
    public boolean skipBackgroundUpdate;
    public Drawable foregroundDrawable;
    public ColorStateList tintColor;
    public ColorStateList strokeColor;
    public boolean skipBackgroundUpdateFlag;
    public final Rect foregroundBounds;
    /**
     * Current icon visibility from 0 to 1. setChecked uses it as the animation start and to
     * shorten the duration, and stores it directly when not animating.
     */
    public float checkedProgress;

    public MaterialCardHelper(MaterialCardView card, AttributeSet attrs) {
        this.foregroundBounds = new Rect();
        // The value -1 marks that no cardCornerRadius attribute was given.
        this.cornerRadius = -1.0F;
        this.skipBackgroundUpdateFlag = false;
        this.checkedProgress = 0.0F;
        this.card = card;
        TypedArray attributes = card.getContext().obtainStyledAttributes(attrs, R.styleable.CardView, 2130969508, R.style.CardView);
        this.backgroundShape = new SheetController2(card.getContext(), attrs, 2130969508, 2132018754);
        backgroundShape.attachContext(card.getContext());
        backgroundShape.prepareDefaults();
        BackgroundTask6 shapeBuilder = backgroundShape.getShapeModel().toBuilder();
        // The default shape corners are replaced only when the attribute is present, and then with
        // the single radius on all corners.
        if (attributes.hasValue(R.styleable.CardView_cardCornerRadius)) {
            this.cornerRadius = attributes.getDimension(R.styleable.CardView_cardCornerRadius, 0.0F);
            shapeBuilder.setCornerSize(this.cornerRadius);
        }

        // foregroundShape must exist before setShapeAppearance runs, because that method sets the
        // model on it. rippleShape is still null at this point and is skipped.
        foregroundShape = new SheetController2();
        setShapeAppearance(shapeBuilder.build());
        this.interpolator = UiUtils.resolveInterpolator(card.getContext(), 2130969589, MathUtils2.DEFAULT_INTERPOLATOR);
        showDuration = UiUtils.resolveInteger(card.getContext(), 2130969579, 300);
        hideDuration = UiUtils.resolveInteger(card.getContext(), 2130969578, 300);
        // The TypedArray is recycled only after the last attribute read above.
        attributes.recycle();
    }

    /**
     * A RoundedCorner insets by size*(1 - cos45), an ArcPathTransform by half its size, and any
     * other corner type by 0. For size 16 that gives about 4.69 and 8 respectively.
     */
    public static float getEdgeInset(AppUtils3 corner, float size) {
        if (corner instanceof RoundedCorner) {
            return (float)((double)size * (1.0D - COS_45));
        } else {
            return corner instanceof ArcPathTransform ? size / 2.0F : 0.0F;
        }
    }

    public final float getMaxCornerInset() {
        float maxInset = 0.0F;
        // Takes the largest edge inset over every non-null corner group and its four corners. The
        // top-left size comes from getTopLeftCornerSize. The other three sizes come from
        // cornerSizes indices 0, 1 and 2 when that array is set, and otherwise are resolved from
        // the shape model against the current bounds. With no groups the result is 0.
        CornerGroup[] groups = this.shapeAppearanceModel.getCornerGroups();
        int count = groups.length;

        for(int index = 0; index < count; ++index) {
            CornerGroup group = groups[index];
            if (group != null) {
                maxInset = Math.max(maxInset, Math.max(getEdgeInset(group.topLeftCorner, backgroundShape.getTopLeftCornerSize()), Math.max(getEdgeInset(group.topRightCorner, backgroundShape.cornerSizes != null ? this.backgroundShape.cornerSizes[0] : backgroundShape.drawableState.shapeModel.resolveShape().topRightSize.getSize(backgroundShape.getBoundsAsRectF())), Math.max(getEdgeInset(group.bottomRightCorner, backgroundShape.cornerSizes != null ? this.backgroundShape.cornerSizes[1] : backgroundShape.drawableState.shapeModel.resolveShape().bottomRightSize.getSize(backgroundShape.getBoundsAsRectF())), getEdgeInset(group.bottomLeftCorner, backgroundShape.cornerSizes != null ? this.backgroundShape.cornerSizes[2] : backgroundShape.drawableState.shapeModel.resolveShape().bottomLeftSize.getSize(backgroundShape.getBoundsAsRectF()))))));
            }
        }

        return maxInset;
    }

    public final LayerDrawable getForegroundLayer() {
        // The ripple and its mask shape are created once, on first use, from the current shape
        // model. setShapeAppearance keeps that mask in step afterwards.
        if (rippleDrawable == null) {
            rippleShape = new SheetController2(this.shapeAppearanceModel);
            rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
        }

        if (layerDrawable == null) {
            RippleDrawable ripple = this.rippleDrawable;
            SheetController2 shape = foregroundShape;
            Drawable icon = contentDrawable;
            // Layer order is ripple, foreground shape, then icon. Index 2 is therefore the icon,
            // which the setId and setLayerInset calls rely on.
            layerDrawable = new LayerDrawable(new Drawable[]{ripple, shape, icon});
            FocusRingDrawable.f(card.getContext(), layerDrawable, this.rippleShape);
            layerDrawable.setId(2, CHECKED_ICON);
        }

        return layerDrawable;
    }

    public final CardInsetDrawable createInsetDrawable(Drawable drawable) {
        int horizontalInset;
        int verticalInset;
        if (card.getUseCompatPadding()) {
            // With compat padding, the vertical inset is ceil(maxElevation*1.5 + cornerInset) and
            // the horizontal inset is ceil(maxElevation + cornerInset). Elevation 4 with no corner
            // inset gives 6 and 4. Without compat padding both are 0.
            int elevatedInset = (int)Math.ceil(card.getMaxCardElevation() * 1.5F + (this.shouldApplyCornerInset() ? getMaxCornerInset() : 0.0F));
            horizontalInset = (int)Math.ceil(card.getMaxCardElevation() + (this.shouldApplyCornerInset() ? getMaxCornerInset() : 0.0F));
            verticalInset = elevatedInset;
        } else {
            verticalInset = 0;
            horizontalInset = 0;
        }

        return new CardInsetDrawable(drawable, horizontalInset, verticalInset, horizontalInset, verticalInset);
    }

    // Positions the checked icon layer according to the gravity and layout direction.
    public final void updateLayerInsets(int width, int height) {
        // Does nothing until getForegroundLayer has built the layer.
        if (layerDrawable != null) {
            int verticalInset;
            int horizontalInset;
            if (card.getUseCompatPadding()) {
                // These are the createInsetDrawable insets doubled to cover both sides. Elevation
                // 4 gives vertical 12 and horizontal 8.
                verticalInset = (int)Math.ceil((card.getMaxCardElevation() * 1.5F + (this.shouldApplyCornerInset() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
                horizontalInset = (int)Math.ceil((card.getMaxCardElevation() + (this.shouldApplyCornerInset() ? this.getMaxCornerInset() : 0.0F)) * 2.0F);
            } else {
                verticalInset = 0;
                horizontalInset = 0;
            }

            // 8388613 is Gravity.END and 80 is Gravity.BOTTOM. All bits of each must be set for it
            // to count.
            boolean endAligned = (gravity & 8388613) == 8388613;
            boolean bottomAligned = (gravity & 80) == 80;
            int left;
            if (endAligned) {
                // Example: width 200, contentPadding 16, contentPaddingEnd 24 and no insets.
                // End-aligned gives left 160 and right 16, so the layer spans x 160 to 184.
                // Start-aligned gives left 16 and right 160.
                left = width - this.contentPadding - contentPaddingEnd - horizontalInset;
            } else {
                left = this.contentPadding;
            }

            int bottom;
            if (bottomAligned) {
                bottom = this.contentPadding;
            } else {
                bottom = height - this.contentPadding - contentPaddingEnd - verticalInset;
            }

            int right;
            if (endAligned) {
                right = this.contentPadding;
            } else {
                right = width - this.contentPadding - contentPaddingEnd - horizontalInset;
            }

            int top = bottomAligned ? height - this.contentPadding - contentPaddingEnd - verticalInset : this.contentPadding;
            // Direction 1 is View.LAYOUT_DIRECTION_RTL. Swapping left and right mirrors the icon
            // so end alignment follows the reading direction.
            if (card.getLayoutDirection() == 1) {
                int swapped = left;
                left = right;
                right = swapped;
            }

            layerDrawable.setLayerInset(2, left, top, right, bottom);
        }
    }

    // Shows or hides the checked icon, animating its alpha when requested.
    public final void setChecked(boolean checked, boolean animate) {
        Drawable icon = contentDrawable;
        // Without an icon there is nothing to show or hide, and checkedProgress stays as it was.
        if (icon != null) {
            float target = 1.0F;
            float progress = 0.0F;
            if (animate) {
                if (!checked) {
                    target = 0.0F;
                }

                if (checked) {
                    // The duration scales with the distance left to travel. Checking from progress
                    // 0.3 with showDuration 300 runs for 300*0.7 = 210 ms.
                    progress = 1.0F - this.checkedProgress;
                } else {
                    progress = this.checkedProgress;
                }

                // Any running animation is cancelled first so two animators never drive the icon
                // at once.
                ValueAnimator previous = this.checkAnimator;
                if (previous != null) {
                    previous.cancel();
                    checkAnimator = null;
                }

                // The animation always starts from the stored progress, so reversing mid-way
                // continues from the current point instead of jumping.
                checkAnimator = ValueAnimator.ofFloat(this.checkedProgress, target);
                checkAnimator.addUpdateListener(new AlphaUpdateListener(13, this));
                checkAnimator.setInterpolator(interpolator);
                ValueAnimator animator = this.checkAnimator;
                long duration;
                if (checked) {
                    duration = showDuration;
                } else {
                    duration = hideDuration;
                }

                animator.setDuration((long)((float)duration * progress));
                checkAnimator.start();
            } else {
                int alpha;
                // Without animation the icon jumps straight to alpha 255 or 0, and progress is set
                // to 1 or 0 to match.
                if (checked) {
                    alpha = 255;
                } else {
                    alpha = 0;
                }

                icon.setAlpha(alpha);
                if (checked) {
                    progress = 1.0F;
                }

                this.checkedProgress = progress;
            }

        }
    }

    public final void setCheckedIcon(Drawable drawable) {
        if (drawable != null) {
            // The drawable is wrapped and mutated before tinting so the tint does not reach other
            // users of the same drawable. setChecked is then called with the card's field d,
            // without animation.
            contentDrawable = DrawableCompat.wrap(drawable).mutate();
            contentDrawable.setTintList(this.tintColor);
            this.setChecked(card.d, false);
        } else {
            // Clearing the icon stores the placeholder, which is null above API 28.
            this.contentDrawable = LEGACY_BACKGROUND;
        }

        LayerDrawable layer = this.layerDrawable;
        // If the layer has not been built yet, getForegroundLayer picks up contentDrawable when it
        // builds it.
        if (layer != null) {
            layer.setDrawableByLayerId(CHECKED_ICON, this.contentDrawable);
        }
    }

    public final void setShapeAppearance(ShapeProvider shapeModel) {
        shapeAppearanceModel = shapeModel;
        SheetController2 background = backgroundShape;
        background.setShapeModel(shapeModel);
        SheetController2 shape = this.foregroundShape;
        shape.setShapeModel(shapeModel);
        shape = this.rippleShape;
        if (shape != null) {
            shape.setShapeModel(shapeModel);
        }

        // complexShape is true whenever the model is not a plain rounded rectangle.
        background.complexShape = !background.isRoundRect();
    }

    public final boolean shouldApplyCornerInset() {
        // True only when the card prevents corner overlap, the background is a round rect and
        // compat padding is on.
        return card.getPreventCornerOverlap() && this.backgroundShape.isRoundRect() && card.getUseCompatPadding();
    }

    // Follows duplicated parent state up the hierarchy to find who decides clickability.
    public final boolean isClickableInHierarchy() {
        View view = card;
        if (view.isClickable()) {
            return true;
        } else {
            // Example: a non-clickable card that duplicates its parent's state, inside a clickable
            // parent, counts as clickable. The walk stops at the first view that does not
            // duplicate its parent's state or whose parent is not a View.
            while(view.isDuplicateParentStateEnabled() && view.getParent() instanceof View) {
                view = (View)view.getParent();
            }

            return view.isClickable();
        }
    }

    public final void updateForeground() {
        Drawable previous = foregroundDrawable;
        if (isClickableInHierarchy()) {
            foregroundDrawable = this.getForegroundLayer();
        } else {
            foregroundDrawable = foregroundShape;
        }

        // Nothing changes unless the chosen drawable differs. An existing InsetDrawable foreground
        // is reused and its inner drawable swapped; otherwise a new inset wrapper is set.
        if (previous != foregroundDrawable) {
            if (card.getForeground() instanceof InsetDrawable) {
                ((InsetDrawable) card.getForeground()).setDrawable(foregroundDrawable);
            } else {
                card.setForeground(this.createInsetDrawable(foregroundDrawable));
            }

        }
    }

    public final void applyContentPadding() {
        float overlapPadding = 0.0F;
        float cornerInset;
        // The corner inset applies when overlap is prevented on a non-round-rect shape, or when
        // shouldApplyCornerInset holds.
        if ((card.getPreventCornerOverlap() && !backgroundShape.isRoundRect()) || this.shouldApplyCornerInset()) {
            cornerInset = this.getMaxCornerInset();
        } else {
            cornerInset = 0.0F;
        }

        if (card.getPreventCornerOverlap() && card.getUseCompatPadding()) {
            // Example: card radius 20 gives an overlap padding of about 5.86. A corner inset of
            // the same size then makes the int padding 0, since the difference is truncated toward
            // zero.
            overlapPadding = (float)((double)card.getCardViewRadius() * (1.0D - COS_45));
        }

        int padding = (int)(cornerInset - overlapPadding);
        // The padding is added to each side of foregroundBounds, and the results are passed to the
        // card's method b.
        card.b(this.foregroundBounds.left + padding, this.foregroundBounds.top + padding, this.foregroundBounds.right + padding, this.foregroundBounds.bottom + padding);
    }

    public final void updateBackground() {
        // The background is replaced only while skipBackgroundUpdateFlag is false. The foreground
        // is always rewrapped with fresh insets.
        if (!this.skipBackgroundUpdateFlag) {
            this.card.setBackgroundInternal(createInsetDrawable(backgroundShape));
        }

        this.card.setForeground(this.createInsetDrawable(foregroundDrawable));
    }
}
