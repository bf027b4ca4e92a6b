/*
 * Immutable pair of a numeric version and a config string, compared by value, so two keys are
 * equal only when both parts match.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ConfigKey {
    public final long version;
    public final String config;

    public ConfigKey(long version, String config) {
        // Rejects a null config with NullPointerException before any field is set; hashCode relies
        // on this when it calls config.hashCode().
        config.getClass();
        this.version = version;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigKey)) {
            return false;
        }
        ConfigKey configKey = (ConfigKey) obj;
        if (this.version != configKey.version) {
            return false;
        }
        return Intrinsics.areEqual(this.config, configKey.config);
    }

    @Override
    public final int hashCode() {
        // Follows the same two fields as equals: the config hash plus 31 times the version hash.
        return this.config.hashCode() + (Long.hashCode(this.version) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append(this.version);
        sb.append(", config=");
        sb.append(this.config);
        sb.append(')');
        return sb.toString();
    }
}
