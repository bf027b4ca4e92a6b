/*
 * Value key that bundles a codec name, a parameter map and a scalability-mode list, with equality
 * and hashing defined over those three so codec descriptions can be compared or used as map keys.
 * The mutable codecInfo field takes no part in equals, hashCode or toString.
 */
package app.core;

import java.util.List;
import java.util.Map;

import livekit.org.webrtc.VideoCodecInfo;
import kotlin.jvm.internal.Intrinsics;

public final class CodecInfoKey {

    public final String name;
    public final Map params;
    public final List scalabilityModes;
    public VideoCodecInfo codecInfo;

    public CodecInfoKey(String name, Map map, List list) {
        // Each getClass call throws NullPointerException at once for a null argument, so all three
        // fields are non-null afterward.
        name.getClass();
        map.getClass();
        list.getClass();
        this.name = name;
        this.params = map;
        this.scalabilityModes = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodecInfoKey)) {
            return false;
        }
        CodecInfoKey other = (CodecInfoKey) obj;
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(params, other.params)) {
            return false;
        }
        if (!Intrinsics.areEqual(scalabilityModes, other.scalabilityModes)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from name.hashCode() * 31, folds in params through CommonUtils.hashMap, then adds
        // scalabilityModes.hashCode(); codecInfo is left out, matching equals.
        int hashMap = CommonUtils.hashMap(params, name.hashCode() * 31, 31);
        return scalabilityModes.hashCode() + hashMap;
    }

    public final String toString() {
        return "HashableVideoCodecInfo(name=" + name + ", params=" + params + ", scalabilityModes=" + scalabilityModes + ")";
    }
}
