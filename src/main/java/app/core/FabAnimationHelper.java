/*
 * Builds alpha, scale, icon-matrix and elevation animations for a floating action button and
 * computes its padding. createVisibilityAnimator and createTransformAnimator share the imageMatrix
 * and imageScale state. updateStateListAnimator installs per-state elevation animators and then
 * calls updatePadding when insets are needed. updatePadding computes insets into shadowPadding,
 * applies contentBackground to the holder's target and sets its padding, so contentBackground must
 * be assigned first.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import androidx.core.util.Preconditions;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public final class FabAnimationHelper {
    public static final int ELEVATION_ATTR_RES = 2130969571;
    public static final FastOutLinearInInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = MotionInterpolators.FAST_OUT_LINEAR_IN;
    public static final int MOTION_DURATION_ATTR_RES = 2130969585;
    public static final int MOTION_EASING_ATTR_RES = 2130969574;
    public static final int PRESSED_TRANSLATION_Z_ATTR_RES = 2130969587;
    /**
     * StateListAnimator uses the first entry whose state set matches, so updateStateListAnimator
     * adds these from most to least specific and ends with EMPTY_STATE_SET, which matches any
     * state.
     */
    public static final int[] PRESSED_ENABLED_STATE_SET = {
            android.R.attr.state_pressed,
            android.R.attr.state_enabled
    };
    public static final int[] HOVERED_FOCUSED_ENABLED_STATE_SET = {
            android.R.attr.state_hovered,
            android.R.attr.state_focused,
            android.R.attr.state_enabled
    };
    public static final int[] FOCUSED_ENABLED_STATE_SET = {
            android.R.attr.state_focused,
            android.R.attr.state_enabled
    };
    public static final int[] HOVERED_ENABLED_STATE_SET = {
            android.R.attr.state_hovered,
            android.R.attr.state_enabled
    };
    public static final int[] ENABLED_STATE_SET = {
            android.R.attr.state_enabled
    };
    public static final int[] EMPTY_STATE_SET = new int[0];
    public final FloatingActionButton fab;
    public final FabHolder fabHolder;
    public ThemedDrawable borderDrawable;
    public boolean useCompatPadding;
    public Animator currentAnimator;
    public float elevation;
    public float pressedTranslationZ;
    public ShapeSpec shapeAppearance;
    public RippleDrawable contentBackground;
    public RippleDrawable rippleDrawable;
    public FabShapeDrawable shadowDrawable;
    public float shadowPaddingSize;
    public MotionTimingSpec showMotionSpec;
    public MotionTimingSpec hideMotionSpec;
    public int animState = 0;
    public float imageScale = 1.0f;
    public final Rect shadowPadding = new Rect();
    public final RectF srcRect = new RectF();
    public final RectF dstRect = new RectF();
    /**
     * Icon matrix shared by the animators: createVisibilityAnimator overwrites it with the target
     * matrix, and createTransformAnimator copies it as the start value.
     */
    public final Matrix imageMatrix = new Matrix();
    /**
     * The animator last installed by updateStateListAnimator, compared by identity with the view's
     * current one. It starts null, so the first rebuild happens only while the view has no state
     * list animator.
     */
    public StateListAnimator stateListAnimator;
    public int size;
    public boolean shadowPaddingEnabled = true;
    public int minTouchTargetSize;

    public FabAnimationHelper(FloatingActionButton fab, FabHolder fabHolder) {
        this.fab = fab;
        this.fabHolder = fabHolder;
    }

    /**
     * Maps the drawable's intrinsic bounds into a size-by-size square, centered and
     * aspect-preserving, then scales about the square's center. For a 24x24 icon and size 56 the
     * fit scale is 56/24, about 2.33, filling 0 to 56; with scale 0.5 the icon then spans 14 to
     * 42. Without a drawable or with size 0 the matrix stays identity.
     */
    public void calculateIconMatrix(float scale, Matrix matrix) {
        matrix.reset();

        Drawable d = fab.getDrawable();

        if (d != null && size != 0) {
            RectF imageBounds = srcRect;
            RectF fabBounds = dstRect;
            imageBounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            fabBounds.set(0, 0, size, size);
            matrix.setRectToRect(imageBounds, fabBounds, Matrix.ScaleToFit.CENTER);
            matrix.postScale(scale, scale, size / 2f, size / 2f);
        }
    }

    public AnimatorSet createVisibilityAnimator(
            MotionTimingSpec spec,
            float alpha,
            float scale,
            float iconScale) {
        List<Animator> animators = new ArrayList<>();

        FloatingActionButton fab = this.fab;

        ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(fab, View.ALPHA, alpha);
        spec.getTiming("opacity").apply(opacityAnimator);
        animators.add(opacityAnimator);

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(fab, View.SCALE_X, scale);
        spec.getTiming("scale").apply(scaleXAnimator);
        if (Build.VERSION.SDK_INT == 26) {
            // API 26 uses its own float evaluator.
            scaleXAnimator.setEvaluator(new SafeFloatEvaluator());
        }
        animators.add(scaleXAnimator);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(fab, View.SCALE_Y, scale);
        spec.getTiming("scale").apply(scaleYAnimator);
        if (Build.VERSION.SDK_INT == 26) {
            scaleYAnimator.setEvaluator(new SafeFloatEvaluator());
        }
        animators.add(scaleYAnimator);

        // Overwrites imageMatrix with the end matrix; passing a copy below keeps that end value
        // fixed even if imageMatrix changes later.
        calculateIconMatrix(iconScale, imageMatrix);

        Animator iconAnimator =
                ObjectAnimator.ofObject(
                        fab,
                        new IconMatrixProperty(),
                        new IconMatrixEvaluator(this),
                        new Matrix(imageMatrix));
        spec.getTiming("iconScale").apply(iconAnimator);
        animators.add(iconAnimator);

        AnimatorSet set = new AnimatorSet();
        AnimatorSetHelper.playTogether(set, animators);

        return set;
    }

    /**
     * Animates from the button's current alpha, scale and icon state to the given targets with one
     * 0-to-1 ValueAnimator whose listener interpolates every value. Start values are captured when
     * this method runs. The duration comes from resolveIntAttr with fromDuration and an integer
     * resource, the easing from resolveMotionEasing with motionDuration and DEFAULT_EASING.
     */
    public AnimatorSet createTransformAnimator(
            float newAlpha, int fromDuration, int motionDuration, float newScale, float newImageScale) {

        AnimatorSet set = new AnimatorSet();

        List<Animator> animators = new ArrayList<>();

        ValueAnimator previousAnimation = ValueAnimator.ofFloat(0f, 1f);

        FloatingActionButton fab = this.fab;
        float startAlpha = fab.getAlpha();
        float startScaleX = fab.getScaleX();
        float startScaleY = fab.getScaleY();
        float startImageScale = imageScale;
        Matrix startMatrix = new Matrix(imageMatrix);
        previousAnimation.addUpdateListener(new TransformUpdateListener(this, startAlpha, newAlpha, startScaleX,
                newScale, startScaleY,
                startImageScale, newImageScale,
                startMatrix));
        animators.add(previousAnimation);

        AnimatorSetHelper.playTogether(set, animators);

        set.setDuration(
                UiUtils.resolveIntAttr(fab.getContext(), fromDuration, fab.getContext().getResources().getInteger(2131427380)));
        set.setInterpolator(
                UiUtils.resolveMotionEasing(fab.getContext(), motionDuration, MotionInterpolators.DEFAULT_EASING));

        return set;
    }

    /**
     * Elevation jumps at once with duration 0 while translationZ animates for 100 ms alongside it;
     * the set's interpolator applies to both children.
     */
    public AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();

        FloatingActionButton fab = this.fab;
        set.play(ObjectAnimator.ofFloat(fab, "elevation", elevation).setDuration(0))
                .with(
                        ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, translationZ)
                                .setDuration(100));
        set.setInterpolator(FAST_OUT_LINEAR_IN_INTERPOLATOR);

        return set;
    }

    /**
     * Pressed uses pressedTranslationZ, the three hovered or focused sets use
     * hoveredFocusedTranslationZ, plain enabled returns translationZ to 0, and any other state,
     * such as disabled, drops both to 0. The elevation parameter shadows the field of the same
     * name and does not update it.
     */
    public void updateStateListAnimator(float elevation, float hoveredFocusedTranslationZ, float pressedTranslationZ) {
        FloatingActionButton fab = this.fab;
        // Only rebuild while the view still uses the animator set here last.
        if (fab.getStateListAnimator() == this.stateListAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, createElevationAnimator(elevation, pressedTranslationZ));
            stateListAnimator.addState(HOVERED_FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));
            stateListAnimator.addState(HOVERED_ENABLED_STATE_SET, createElevationAnimator(elevation, hoveredFocusedTranslationZ));

            AnimatorSet set = new AnimatorSet();
            List<Animator> animators = new ArrayList<>();

            animators.add(ObjectAnimator.ofFloat(fab, "elevation", elevation).setDuration(0));

            // On API 24 and below an extra 100 ms step runs first, toward the translationZ the
            // view had when this set was built, before the 100 ms step to 0; the steps play in
            // sequence.
            if (Build.VERSION.SDK_INT <= 24) {
                animators.add(
                        ObjectAnimator.ofFloat(
                                        fab, View.TRANSLATION_Z, fab.getTranslationZ())
                                .setDuration(100));
            }

            animators.add(
                    ObjectAnimator.ofFloat(fab, View.TRANSLATION_Z, 0f).setDuration(100));
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(FAST_OUT_LINEAR_IN_INTERPOLATOR);

            stateListAnimator.addState(ENABLED_STATE_SET, set);
            stateListAnimator.addState(
                    EMPTY_STATE_SET, createElevationAnimator(0, 0));

            this.stateListAnimator = stateListAnimator;
            fab.setStateListAnimator(this.stateListAnimator);
        }

        // Padding is refreshed only when l is set, or when compat padding is on and the button is
        // smaller than the minimum touch target: the same cases in which updatePadding wraps the
        // background in an InsetDrawable.
        if (((FloatingActionButton) fabHolder.target).l
                || (useCompatPadding && fab.getSizeDimension() < minTouchTargetSize)) {

            updatePadding();
        }
    }

    public void onPreDrawHook() {
    }

    /**
     * Stores the model and pushes it to each drawable that exists: the shadow drawable, the ripple
     * if it implements ShapeHolder, and the border drawable, which is invalidated so it redraws
     * with the new shape.
     */
    public void setShapeAppearance(ShapeSpec model) {
        shapeAppearance = model;

        FabShapeDrawable shadowDrawable = this.shadowDrawable;
        if (shadowDrawable != null) {
            shadowDrawable.setShapeAppearanceModel(model);
        }
        if (rippleDrawable instanceof ShapeHolder) {
            ((ShapeHolder) rippleDrawable).setShapeAppearanceModel(model);
        }
        ThemedDrawable borderDrawable = this.borderDrawable;
        if (borderDrawable != null) {
            borderDrawable.shapeModel = model;
            borderDrawable.invalidateSelf();
        }
    }

    /**
     * Sizes are read from fab, while the background and padding are applied to fabHolder.target.
     */
    public void updatePadding() {
        Rect rect = shadowPadding;
        FloatingActionButton fab = this.fab;
        FloatingActionButton floatingActionButton = ((FloatingActionButton) fabHolder.target);
        boolean compatShadow = floatingActionButton.l;
        boolean useCompatPadding = this.useCompatPadding;
        // Example with l set and compat padding on, min target 48, size 40, elevation 6,
        // shadowPaddingSize 2: touch term (48-40)/2 = 4, shadow 8, horizontal max(4, 8) = 8,
        // vertical max(4, ceil(12)) = 12.
        if (compatShadow) {
            int minCompatPadding = useCompatPadding ? Math.max((minTouchTargetSize - fab.getSizeDimension()) / 2, 0) : 0;
            float maxShadowSize = shadowPaddingEnabled ? fab.getElevation() + shadowPaddingSize : 0;
            int paddingH = Math.max(minCompatPadding, (int) Math.ceil(maxShadowSize));
            int paddingV = Math.max(minCompatPadding, (int) Math.ceil(maxShadowSize * 1.5F));
            rect.set(paddingH, paddingV, paddingH, paddingV);
        } else if (useCompatPadding && fab.getSizeDimension() < minTouchTargetSize) {
            int padding = (minTouchTargetSize - fab.getSizeDimension()) / 2;
            rect.set(padding, padding, padding, padding);
        } else {
            rect.set(0, 0, 0, 0);
        }

        // Throws NullPointerException with this message if contentBackground was never set.
        Preconditions.checkNotNull(contentBackground, "Didn't initialize content background");
        // This test is the exact complement of the two inset cases above: with zero insets the
        // background is used as is, otherwise it is wrapped in an InsetDrawable with the same
        // insets.
        if (!((FloatingActionButton) fabHolder.target).l
                && (!this.useCompatPadding || fab.getSizeDimension() >= minTouchTargetSize)) {
            if (contentBackground != null) {
                FloatingActionButton.b(floatingActionButton, contentBackground);
            }
        } else {
            InsetDrawable drawable =
                    new InsetDrawable(
                            contentBackground, rect.left, rect.top, rect.right, rect.bottom);
            FloatingActionButton.b(floatingActionButton, drawable);
        }

        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        floatingActionButton.m.set(left, top, right, bottom);
        // The target's j value is added on every side on top of the computed insets, while m keeps
        // the bare insets.
        int extraPadding = floatingActionButton.j;
        floatingActionButton.setPadding(left + extraPadding,
                top + extraPadding,
                right + extraPadding,
                bottom + extraPadding
        );
    }
}
