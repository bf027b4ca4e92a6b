/*
 * Holds the shared, copyable state behind a FocusRingDrawable, and makes new drawables from it
 * through the two newDrawable overloads. The copy constructor either keeps the defaults or, given
 * another state, copies every field. Shape models, bounds and the state set are duplicated, so
 * changing the copy leaves the source alone. baseState is kept as the same reference in both
 * states, and getChangingConfigurations merges its bits into this state's own.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

public final class FocusRingState extends Drawable.ConstantState {
    /**
     * Shared by reference between copies, never cloned. When null it adds no configuration bits.
     */
    public Drawable.ConstantState baseState;
    public int changingConfigurations;
    public boolean mutated;
    public int colorFocus;
    public boolean shadowEnabled;
    public int ringWidth;
    public int ringInset;
    public int ringPadding;
    public int ringMargin;
    public float ringScale;
    public int ringShapeColor;
    public float ringAlpha;
    public int outerColor;
    public float outerScale;
    public int innerColor;
    public float innerScale;
    public int cornerColor;
    public float cornerScale;
    public int alphaColor;
    public ShapeProvider shape;
    public int shapeTint;
    public int tint;
    public Rect bounds;
    public int[] stateSet;

    /**
     * The defaults are MIN_VALUE for ints, NaN for floats, null for shape and bounds, and
     * FocusRingDrawable.r for stateSet. With other null these defaults stay and baseState is left
     * null.
     */
    public FocusRingState(FocusRingState other) {
        this.changingConfigurations = 0;
        this.mutated = false;
        this.colorFocus = Integer.MIN_VALUE;
        this.shadowEnabled = false;
        this.ringWidth = Integer.MIN_VALUE;
        this.ringInset = Integer.MIN_VALUE;
        this.ringPadding = Integer.MIN_VALUE;
        this.ringMargin = Integer.MIN_VALUE;
        this.ringScale = Float.NaN;
        this.ringShapeColor = Integer.MIN_VALUE;
        this.ringAlpha = Float.NaN;
        this.outerColor = Integer.MIN_VALUE;
        this.outerScale = Float.NaN;
        this.innerColor = Integer.MIN_VALUE;
        this.innerScale = Float.NaN;
        this.cornerColor = Integer.MIN_VALUE;
        this.cornerScale = Float.NaN;
        this.alphaColor = Integer.MIN_VALUE;
        this.shape = null;
        this.shapeTint = Integer.MIN_VALUE;
        this.tint = Integer.MIN_VALUE;
        this.bounds = null;
        // This default array is the same instance for every state built without a source. Only the
        // copy branch below gives a state its own array.
        this.stateSet = FocusRingDrawable.r;
        if (other != null) {
            this.baseState = other.baseState;
            this.changingConfigurations = other.changingConfigurations;
            this.mutated = other.mutated;
            this.colorFocus = other.colorFocus;
            this.shadowEnabled = other.shadowEnabled;
            this.ringWidth = other.ringWidth;
            this.ringInset = other.ringInset;
            this.ringPadding = other.ringPadding;
            this.ringMargin = other.ringMargin;
            this.ringScale = other.ringScale;
            this.ringShapeColor = other.ringShapeColor;
            this.ringAlpha = other.ringAlpha;
            this.outerColor = other.outerColor;
            this.outerScale = other.outerScale;
            this.innerColor = other.innerColor;
            this.innerScale = other.innerScale;
            this.cornerColor = other.cornerColor;
            this.cornerScale = other.cornerScale;
            this.alphaColor = other.alphaColor;
            this.shapeTint = other.shapeTint;
            this.tint = other.tint;
            ShapeProvider otherShape = other.shape;
            // Shape models are copied through their builders so the two states don't share one instance
            if (otherShape instanceof ShapeModel) {
                this.shape = ((ShapeModel) otherShape).toBuilder().build();
            } else if (otherShape instanceof ColorStateListFactory) {
                this.shape = ((ColorStateListFactory) otherShape).toBuilder().build();
            } else {
                // Providers of any other type are shared as the same reference between both
                // states.
                this.shape = otherShape;
            }
            // Bounds stays null when the source has none. Otherwise the Rect is copied, so
            // resizing one state's bounds does not move the other's.
            if (other.bounds != null) {
                this.bounds = new Rect(other.bounds);
            }
            int[] cloneStateSet = other.stateSet;
            int[] source = cloneStateSet;
            // The source stateSet must be non-null, or reading its length throws. The copy has the
            // same length and contents.
            this.stateSet = Arrays.copyOf(source, source.length);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // A missing base state counts as 0, so only this state's own bits are returned. For
        // example, own 0x4 with base 0x200 gives 0x204.
        int deltaBaseConfig = this.baseState != null ? this.baseState.getChangingConfigurations() : 0;
        return this.changingConfigurations | deltaBaseConfig;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        // The drawable gets this state object, not a copy, and no Resources. Mutating it needs its
        // own state built through the copy constructor.
        return new FocusRingDrawable(this, null, null);
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources res) {
        return new FocusRingDrawable(this, res, null);
    }
}
