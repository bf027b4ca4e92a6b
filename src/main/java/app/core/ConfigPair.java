/*
 * Holds two capture settings built once: width, height and frame rate make the primary options,
 * and minDimension with the same frame rate makes the secondary constraint.
 */
package app.core;

public final class ConfigPair implements ConfigProvider {
    public final VideoCaptureOptions primary;
    public final SizeConstraint secondary;

    public ConfigPair(int width, int height, int frameRate, int minDimension) {
        primary = new VideoCaptureOptions(width, height, frameRate, true);
        secondary = new SizeConstraint(minDimension, frameRate);
    }

    @Override
    public VideoCaptureOptions getPrimary() {
        return primary;
    }

    @Override
    public SizeConstraint getSecondary() {
        return secondary;
    }
}
