/*
 * Supplies size, margins and layout parameters of an extended floating action button in two modes
 * chosen by variant. Variant 0 describes the collapsed square button; any other value describes
 * the measured expanded button.
 */
package app.core;

import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FabSizeProvider implements Measurable {
    public final int variant;
    public final ExtendedFloatingActionButton button;

    public FabSizeProvider(ExtendedFloatingActionButton extendedFloatingActionButton, int i) {
        this.variant = i;
        this.button = extendedFloatingActionButton;
    }

    @Override
    public final int getLeftMargin() {
        switch (this.variant) {
            case 0:
            return this.button.getCollapsedPadding();
            default:
            return this.button.W;
        }
    }

    @Override
    public final ViewGroup.LayoutParams getLayoutParams() {
        switch (this.variant) {
            case 0:
            // Collapsed: width and height are both the collapsed size, and both margins are the
            // collapsed padding.
            return new ViewGroup.LayoutParams(this.button.getCollapsedSize(), this.button.getCollapsedSize());
            default:
            // -2 is WRAP_CONTENT for both dimensions.
            return new ViewGroup.LayoutParams(-2, -2);
        }
    }

    @Override
    public final int getHeight() {
        switch (this.variant) {
            case 0:
            return this.button.getCollapsedSize();
            default:
            return this.button.getMeasuredHeight();
        }
    }

    @Override
    public final int getWidth() {
        switch (this.variant) {
            case 0:
            return this.button.getCollapsedSize();
            default:
            // The measured width without start and end padding, plus V and W. For example, 200 -
            // 16 - 16 + 12 + 20 = 200.
            return ((this.button.getMeasuredWidth() - this.button.getPaddingStart()) - this.button.getPaddingEnd()) + this.button.V + this.button.W;
        }
    }

    @Override
    public final int getTopMargin() {
        switch (this.variant) {
            case 0:
            return this.button.getCollapsedPadding();
            default:
            return this.button.V;
        }
    }
}
