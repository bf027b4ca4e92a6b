/*
 * Supplies parent edge positions for a horizontal CarouselLayoutManager and passes orientation 0
 * to the base helper. Top and bottom respect vertical padding, while left and right span the full
 * width. start is the right edge when the manager's c() returns true, and 0 otherwise.
 */
package app.core;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class HorizontalCarouselHelper extends BaseOrientationHelper {
    public final CarouselLayoutManager layoutManager;

    public HorizontalCarouselHelper(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getParentBottom() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // Example: height 400 with 16 px bottom padding gives 384.
        return carouselLayoutManager.getHeight() - carouselLayoutManager.getPaddingBottom();
    }

    @Override
    public final int getParentLeft() {
        return 0;
    }

    @Override
    public final int getParentRight() {
        return this.layoutManager.getWidth();
    }

    @Override
    public final int getParentStart() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        return carouselLayoutManager.c() ? carouselLayoutManager.getWidth() : 0;
    }

    @Override
    public final int getParentTop() {
        return this.layoutManager.getPaddingTop();
    }
}
