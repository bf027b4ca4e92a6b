/*
 * Immutable pair of the pubHash and keyMaterial strings, compared by content: equals matches both
 * strings null-safely, and hashCode combines them so equal pairs hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MeKeys {
    public final String pubHash;
    public final String keyMaterial;

    public MeKeys(String pubHash, String keyMaterial) {
        this.pubHash = pubHash;
        this.keyMaterial = keyMaterial;
    }

    @Override
    public final String toString() {
        return CommonUtils.concatFive("MeKeys(pubHash=", this.pubHash, "", this.keyMaterial, ")");
    }

    @Override
    public final int hashCode() {
        String hash = this.pubHash;
        int keyHash = 0;
        int hashCode;
        if (hash != null) {
            hashCode = hash.hashCode();
        } else {
            hashCode = 0;
        }

        // A null string counts as 0; for example pubHash "a" (hash 97) with a null keyMaterial
        // gives 97*31+0 = 3007.
        int result = hashCode * 31;
        String key = this.keyMaterial;
        if (key != null) {
            keyHash = key.hashCode();
        }

        return result + keyHash;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof MeKeys)) {
                return false;
            }

            MeKeys other = (MeKeys) o;
            // areEqual treats two nulls as equal, so two instances with both fields null compare
            // equal.
            if (!Intrinsics.areEqual(this.pubHash, other.pubHash)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.keyMaterial, other.keyMaterial)) {
                return false;
            }
        }

        return true;
    }
}
