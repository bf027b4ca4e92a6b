/*
 * Always active, it reports a fixed 720 by 1280 size and builds a new Dimensions on each call.
 */
package app.core;

public final class DefaultSize extends ObservableSource {
    public final int width = 720;
    public final int height = 1280;

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final Dimensions getDimensions() {
        return new Dimensions(this.width, this.height);
    }
}
