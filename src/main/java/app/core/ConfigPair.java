package app.core;

public final class ConfigPair implements ConfigProvider {
    public final zf6 primary;
    public final SizeConstraint secondary;

    /**
     * frameRate feeds both parts. Width and height go only to primary, and minDimension only to
     * secondary.
     */
    public ConfigPair(int width, int height, int frameRate, int minDimension) {
        primary = new zf6(width, height, frameRate, true);
        secondary = new SizeConstraint(minDimension, frameRate);
    }

    @Override
    public zf6 getPrimary() {
        return primary;
    }

    @Override
    public SizeConstraint getSecondary() {
        return secondary;
    }
}
