package app.core;

/**
 * An entry read back from a disk cache (ScanCache.get, kind 5): the stored bytes and the label
 * written with them, or null when none was stored.
 */
public final class CachedPayload {
    public final int kind;
    public final byte[] data;
    public final String label;

    public CachedPayload(byte[] data, String label, int kind) {
        this.kind = kind;
        this.data = data;
        this.label = label;
    }
}
