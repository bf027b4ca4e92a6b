/*
 * Immutable value holder of a long and four strings, of which only uri must be non-null. equals
 * compares all five fields, null strings included, and hashCode and toString read the same fields.
 */
package app.core;

public final class SdpExt {
    public final long value;
    public final String direction;
    public final String encryptUri;
    public final String uri;
    public final String config;

    public SdpExt(String direction, String encryptUri, String uri, String config, long value) {
        // A null uri throws NullPointerException here; the other strings may be null and are
        // compared null-safely.
        uri.getClass();
        this.value = value;
        this.direction = direction;
        this.encryptUri = encryptUri;
        this.uri = uri;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SdpExt)) {
            return false;
        }
        SdpExt sdpExt = (SdpExt) obj;
        if (this.value != sdpExt.value) {
            return false;
        }
        if (!Intrinsics.areEqual(this.direction, sdpExt.direction)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.encryptUri, sdpExt.encryptUri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, sdpExt.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.config, sdpExt.config)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are accumulated in declaration order with multiplier 31, null strings counting as
        // 0; HashUtils.combine folds in uri before config is added.
        int value = Long.hashCode(this.value) * 31;
        String direction = this.direction;
        int hashCode = (value + (direction == null ? 0 : direction.hashCode())) * 31;
        String encryptUri = this.encryptUri;
        int combine = HashUtils.combine((hashCode + (encryptUri == null ? 0 : encryptUri.hashCode())) * 31, 31, this.uri);
        String config = this.config;
        return combine + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields are listed by name in declaration order; config and the closing ')' go through
        // AppHelpers5.appendCharAndString, whose result is returned.
        StringBuilder sb = new StringBuilder("SdpExt(value=");
        sb.append(this.value);
        sb.append(", direction=");
        sb.append(this.direction);
        sb.append(", encryptUri=");
        sb.append(this.encryptUri);
        sb.append(", uri=");
        sb.append(this.uri);
        sb.append(", config=");
        return AppHelpers5.appendCharAndString(sb, this.config, ')');
    }
}
