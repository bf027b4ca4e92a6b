/*
 * Holds one Bytes value as its immutable source reference.
 */
package app.core;

public final class ConfigHolder {

    public final Bytes source;
    public ConfigHolder(Bytes source) {
        this.source = source;
    }
}
