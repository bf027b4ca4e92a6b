package app.core;

public final class PixelSize {
    public final int pixels;

    /**
     * The field is assigned before the check. Zero or negative px is passed to
     * throwIllegalArgumentMessage.
     */
    public PixelSize(int px) {
        this.pixels = px;
        if (px <= 0) {
            MultiTypeHandler.throwIllegalArgumentMessage("px must be > 0.");
        }
    }

    // Check that `this` and `other` are equal.
    @Override
    public final boolean equals(final Object other) {
        return (this == other)
                || (other instanceof PixelSize
                && ((PixelSize) other).pixels == this.pixels);
    }

    // Generate the hash code based on the pixel size.
    @Override
    public final int hashCode() {
        // The pixel count is the hash, consistent with equals comparing only pixels.
        return this.pixels;
    }

    // Human readable description of the size. Currently just returns the number, in pixels.
    @Override
    public final String toString() {
        return "" + pixels;
    }
}
