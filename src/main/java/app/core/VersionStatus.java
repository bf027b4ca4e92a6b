/*
 * Immutable snapshot of the app's version state: the emergency-stop map, the feature flags, the
 * minimum version code and the latest version code. The no-argument constructor gives empty maps
 * and zero codes. equals and hashCode cover all four fields.
 */
package app.core;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VersionStatus {
    public final Map emergencyStop;
    public final Map flags;
    public final int minVersionCode;
    public final int latestVersionCode;

    public VersionStatus(
            Map emergencyStop,
            Map flags,
            int minVersionCode,
            int latestVersionCode) {
        this.emergencyStop = emergencyStop;
        this.flags = flags;
        this.minVersionCode = minVersionCode;
        this.latestVersionCode = latestVersionCode;
    }

    public VersionStatus() {
        // Default state: both maps empty and both version codes 0.
        this(MapsKt.emptyMap(), MapsKt.emptyMap(), 0, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VersionStatus)) return false;
        VersionStatus other = (VersionStatus) obj;
        // The maps are compared through Intrinsics.areEqual, which is null-safe, but hashCode
        // below calls hashCode on them directly, so they need to be non-null.
        if (!Intrinsics.areEqual(this.emergencyStop, other.emergencyStop)) return false;
        if (!Intrinsics.areEqual(this.flags, other.flags)) return false;
        if (this.minVersionCode != other.minVersionCode) return false;
        return this.latestVersionCode == other.latestVersionCode;
    }

    @Override
    public int hashCode() {
        // The fields are combined with multiplier 31 in the same order that equals compares them.
        // The default instance hashes to 0, because an empty Map's hashCode is 0 and each step
        // adds 0.
        int result = emergencyStop.hashCode();
        result = result * 31 + flags.hashCode();
        result = result * 31 + Integer.hashCode(minVersionCode);
        result = result * 31 + Integer.hashCode(latestVersionCode);
        return result;
    }

    @Override
    public String toString() {
        // The printed labels "Stand" and "notaus" differ from the class and field names.
        return "Stand(notaus=" + emergencyStop + ", "
                + "flags=" + flags + ", "
                + "minVersionCode=" + minVersionCode + ", "
                + "latestVersionCode=" + latestVersionCode + ")";
    }

}
