/*
 * Value type for one recorded location fix, with equality, hashing and text over all five of its
 * fields.
 */
package ft;

import java.util.Objects;

/**
 * One raw location fix as recorded: position in degrees, accuracy radius in metres, time in
 * epoch milliseconds, and whether the system marked it as mocked.
 */
public final class RawLocation {
    public final double latitude;
    public final double longitude;
    public final double accuracy;
    public final long timestamp;
    public final boolean mocked;

    public RawLocation(double latitude, double longitude, double accuracy, long timestamp, boolean mocked) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.mocked = mocked;
    }

    /**
     * Doubles are compared with Double.compare rather than ==, so a NaN accuracy equals another
     * NaN, while latitudes of 0.0 and -0.0 count as different.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RawLocation)) {
            return false;
        }
        RawLocation o = (RawLocation) other;
        return Double.compare(this.latitude, o.latitude) == 0 && Double.compare(this.longitude, o.longitude) == 0
                && Double.compare(this.accuracy, o.accuracy) == 0 && this.timestamp == o.timestamp
                && this.mocked == o.mocked;
    }

    /**
     * Objects.hash boxes each field, and Double.hashCode agrees with Double.compare, so fixes that
     * are equal, NaN included, hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.latitude, this.longitude, this.accuracy, this.timestamp, this.mocked);
    }

    /**
     * Prints every field in declaration order, the mocked flag included.
     */
    @Override
    public String toString() {
        return "RawLocation(latitude=" + this.latitude + ", longitude=" + this.longitude + ", accuracy="
                + this.accuracy + ", timestamp=" + this.timestamp + ", mocked=" + this.mocked + ")";
    }
}
