/*
 * Immutable holder pairing an ImageCacheTarget with two flags; the constructor stores inFile as
 * enabled and outFile as visible.
 */
package app.core;

public final class StateFlags {
    public final boolean enabled;
    public final ImageCacheTarget source;
    public final boolean visible;

    public StateFlags(ImageCacheTarget filePath, boolean inFile, boolean outFile) {
        this.source = filePath;
        this.enabled = inFile;
        this.visible = outFile;
    }
}
