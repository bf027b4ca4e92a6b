/*
 * Supplies a target size for image loading from a view, resolving the width first and then the
 * height from layout parameters, measured size and padding. When either dimension cannot be
 * resolved yet, size suspends the caller on a cancellable continuation that a pre-draw listener
 * resumes. Cancellation removes that listener again. Equality compares the wrapped views through
 * DimensionValue.areEqual, and the hash is derived from the view's hash.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class ViewSizeAwaiter implements ItemLoader {
    public final View view;

    public ViewSizeAwaiter(View view2) {
        this.view = view2;
    }

    public Size2 measureSize() {
        View view = this.view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view without layout params is treated as -1. That never exceeds the padding, so the
        // measured size decides.
        int paramSize = layoutParams != null ? layoutParams.width : -1;
        int pxSize = view.getWidth();
        DimensionValue widthPx = resolveDimension(paramSize, pxSize, view.getPaddingRight() + view.getPaddingLeft());
        // Width is resolved first. If it fails, the height is not examined and the result is null.
        if (widthPx == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        int paramSize2 = layoutParams2 != null ? layoutParams2.height : -1;
        int pxSize2 = view.getHeight();
        DimensionValue heightPx = resolveDimension(paramSize2, pxSize2, view.getPaddingBottom() + view.getPaddingTop());
        if (heightPx != null) {
            return new Size2(widthPx, heightPx);
        }
        return null;
    }

    // Returns the size at once if known, otherwise suspends until the view's next pre-draw pass.
    @Override
    public Object size(BitmapLoadContinuation frame) {
        Size2 size = measureSize();
        if (size != null) {
            return size;
        }
        // The continuation wraps the intercepted frame and is made cancellable before the listener
        // is registered. A cancellation then always finds the removal handler in place.
        Continuation2 continuation = new Continuation2(1, AppUtils.interceptedOrSelf(frame));
        continuation.initCancellability();
        ViewTreeObserver observer = this.view.getViewTreeObserver();
        PreDrawContinuation listener = new PreDrawContinuation(this, observer, continuation);
        observer.addOnPreDrawListener(listener);
        continuation.invokeOnCancellation(new PreDrawRemover(this, observer, listener));
        return continuation.getResult();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ViewSizeAwaiter) {
            return DimensionValue.areEqual(this.view, ((ViewSizeAwaiter) other).view);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the view's hash with a constant true flag, so the hash depends only on the view,
        // in line with equals.
        return (this.view.hashCode() * 31) + Boolean.hashCode(true);
    }

    // Wrap-content gives an undefined dimension; otherwise the layout size, then the measured size, minus padding.
    public static DimensionValue resolveDimension(int paramSize, int pxSize, int padding) {
        // -2 is the wrap-content layout value. For match-parent (-1) with 16 px of padding, -17 is
        // not positive, so a view 300 px wide yields PixelSize(284).
        if (paramSize == -2) {
            return DimensionUndefined.UNDEFINED;
        }
        int i2 = paramSize - padding;
        if (i2 > 0) {
            return new PixelSize(i2);
        }
        int i3 = pxSize - padding;
        if (i3 > 0) {
            return new PixelSize(i3);
        }
        // When neither the layout size nor the measured size exceeds the padding, as with an
        // unlaid-out view of width 0, null tells measureSize to wait for a pre-draw pass.
        return null;
    }
}
