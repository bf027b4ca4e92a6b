/*
 * Adapts a CarouselLayoutManager's size to the measurements CarouselSizeBase asks for. The
 * viewport height is the manager's height, both offsets are fixed at zero, and the usable span
 * runs from the left padding to the width minus the right padding.
 */
package app.core;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSizeHelper extends CarouselSizeBase {
    public final CarouselLayoutManager layoutManager;

    @Override
    public int getViewportHeight() {
        return layoutManager.getHeight();
    }

        @Override
    public int getStartOffset() {
        return 0;
    }

        @Override
    public int getEndOffset() {
        return 0;
    }

        @Override
    public int getStartPadding() {
        return layoutManager.getPaddingLeft();
    }

        @Override
    public int getEndBound() {
        // For a width of 1080 and a right padding of 24, the end bound is 1056.
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    public CarouselSizeHelper(CarouselLayoutManager layoutManager) {
        super(1);
        this.layoutManager = layoutManager;
    }
}
