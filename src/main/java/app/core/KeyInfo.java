/*
 * Immutable value holding a status, a numeric key id, a key type and a key prefix, with equality
 * and hashing over all four fields.
 */
package app.core;

import java.util.Objects;

public final class KeyInfo {
    public final int keyId;
    public final String keyType;
    public final String keyPrefix;
    public final Mention status;

    public KeyInfo(Mention mention, int i, String keyType, String keyPrefix) {
        this.status = mention;
        this.keyId = i;
        this.keyType = keyType;
        this.keyPrefix = keyPrefix;
    }

    public final boolean equals(Object obj) {
        // Status is compared with ==, so it matches only the same Mention instance. A null keyType
        // or keyPrefix on this side throws a NullPointerException here.
        return (obj instanceof KeyInfo) && this.status == ((KeyInfo) obj).status && this.keyId == ((KeyInfo) obj).keyId && this.keyType.equals(((KeyInfo) obj).keyType) && this.keyPrefix.equals(((KeyInfo) obj).keyPrefix);
    }

    public final int hashCode() {
        return Objects.hash(this.status, Integer.valueOf(this.keyId), this.keyType, this.keyPrefix);
    }

    public final String toString() {
        return "(status=" + this.status + ", keyId=" + this.keyId + ", keyType='" + this.keyType + "', keyPrefix='" + this.keyPrefix + "')";
    }
}
