/*
 * Value object for capture settings: width, height, a frame-rate cap and whether output adapts to
 * dimensions. Equality compares all four fields, and hashCode uses the same four, so equal
 * instances produce equal hashes.
 */
package app.core;

public final class VideoCaptureOptions {
    public final boolean adaptOutputToDimensions;
    public final int height;
    public final int maxFps;
    public final int width;

    public VideoCaptureOptions(int width, int height, int maxFps, boolean adaptOutputToDimensions) {
        this.width = width;
        this.height = height;
        this.maxFps = maxFps;
        this.adaptOutputToDimensions = adaptOutputToDimensions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof VideoCaptureOptions) {
            VideoCaptureOptions videoCaptureOptions = (VideoCaptureOptions) obj;
            if (this.width == videoCaptureOptions.width && this.height == videoCaptureOptions.height && this.maxFps == videoCaptureOptions.maxFps && this.adaptOutputToDimensions == videoCaptureOptions.adaptOutputToDimensions) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The width hash is multiplied by 31 and chained through height and then maxFps with
        // factor 31. The boolean hash is added last and is not multiplied.
        return Boolean.hashCode(this.adaptOutputToDimensions) + HashUtils.combine(this.maxFps, HashUtils.combine(this.height, Integer.hashCode(this.width) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // The label reads VideoCaptureParameter rather than the class name, so searches in logs
        // must use that text.
        return "VideoCaptureParameter(width=" + this.width + ", height=" + this.height + ", maxFps=" + this.maxFps
                + ", adaptOutputToDimensions=" + this.adaptOutputToDimensions + ")";
    }
}
