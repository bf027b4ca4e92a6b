package app.core;

import java.util.List;

/**
 * The checked upstream tone manifest as VaultSyncTask reads it: its version ("v", 1 to 9999) and
 * its tone files, in manifest order.
 */
public final class ToneManifest {
    public final int version;
    public final List<ToneFileEntry> files;

    public ToneManifest(int version, List<ToneFileEntry> files) {
        this.version = version;
        this.files = files;
    }
}
