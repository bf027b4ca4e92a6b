package app.core;

/**
 * The send limits of one video layer (LiveKit's VideoEncoding): its top bitrate in bits per second
 * and its top frame rate.
 */
public final class SizeConstraint {
    public final int maxBitrate;
    public final int maxFps;

    public SizeConstraint(int maxBitrate, int maxFps) {
        this.maxBitrate = maxBitrate;
        this.maxFps = maxFps;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SizeConstraint)) {
            return false;
        }
        SizeConstraint other = (SizeConstraint) obj;
        return this.maxBitrate == other.maxBitrate && this.maxFps == other.maxFps;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.maxBitrate) * 31 + Integer.hashCode(this.maxFps);
    }

    @Override
    public String toString() {
        return "VideoEncoding(maxBitrate=" + this.maxBitrate + ", maxFps=" + this.maxFps + ")";
    }
}
