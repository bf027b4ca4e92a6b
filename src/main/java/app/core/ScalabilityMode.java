/*
 * Value type for a scalability mode, made of spatial and temporal layer counts and an optional
 * suffix, with equality over all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ScalabilityMode {
    /**
     * Matches forms such as L1T3 or L3T3_KEY: one digit of spatial layers, one of temporal layers,
     * then an optional h, _KEY or _KEY_SHIFT captured as the third group.
     */
    public static final RegexPattern SCALABILITY_PATTERN = new RegexPattern("L(\\d)T(\\d)(h|_KEY|_KEY_SHIFT)?");
    public final int spatialLayers;
    public final int temporalLayers;
    public final String suffix;

    public ScalabilityMode(int spatialLayers, int temporalLayers, String suffix) {
        this.spatialLayers = spatialLayers;
        this.temporalLayers = temporalLayers;
        this.suffix = suffix;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScalabilityMode)) {
            return false;
        }
        ScalabilityMode otherMode = (ScalabilityMode) other;
        if (this.spatialLayers != otherMode.spatialLayers) {
            return false;
        }
        if (this.temporalLayers != otherMode.temporalLayers) {
            return false;
        }
        // Intrinsics.areEqual lets a null suffix equal another null suffix without throwing.
        if (!Intrinsics.areEqual(this.suffix, otherMode.suffix)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with multiplier 31, so modes that are equal hash alike.
        return this.suffix.hashCode() + HashUtils.mixInt(this.temporalLayers, Integer.hashCode(this.spatialLayers) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScalabilityMode(spatial=");
        sb.append(this.spatialLayers);
        sb.append(", temporal=");
        sb.append(this.temporalLayers);
        sb.append(", suffix=");
        return TextHelpers.closeWith(sb, this.suffix, ')');
    }
}
