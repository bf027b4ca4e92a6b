/*
 * An immutable value that pairs a codec name with a maximum bitrate and compares equal only when
 * both fields match.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TrackBitrateInfo {
    public final String codec;
    public final long maxBitrate;

    public TrackBitrateInfo(String str, long j) {
        // A null codec fails here with NullPointerException, so equals, hashCode and toString can
        // use it without checks.
        str.getClass();
        this.codec = str;
        this.maxBitrate = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackBitrateInfo)) {
            return false;
        }
        TrackBitrateInfo trackBitrateInfo = (TrackBitrateInfo) obj;
        return Intrinsics.areEqual(this.codec, trackBitrateInfo.codec) && this.maxBitrate == trackBitrateInfo.maxBitrate;
    }

    public final int hashCode() {
        // Combines codec.hashCode() * 31 with the bitrate's hash, which stays consistent with
        // equals over the same two fields.
        return Long.hashCode(this.maxBitrate) + (this.codec.hashCode() * 31);
    }

    public final String toString() {
        return "TrackBitrateInfo(codec=" + this.codec + ", maxBitrate=" + this.maxBitrate + ")";
    }
}
