/*
 * Holds a session, an optional label and a load source as one key, with equals and hashCode built
 * over all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ItemKey extends AbstractPlaceholder {
    public final CloseableSession source;
    public final String label;
    public final LoadSource mode;

    public ItemKey(CloseableSession closeableSession, String str, LoadSource loadSource) {
        this.source = closeableSession;
        this.label = str;
        this.mode = loadSource;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemKey)) {
            return false;
        }
        ItemKey itemKey = (ItemKey) obj;
        // source must be non-null and is compared with equals; label may be null because areEqual
        // handles it; mode is compared by reference.
        return this.source.equals(itemKey.source) && Intrinsics.areEqual(this.label, itemKey.label) && this.mode == itemKey.mode;
    }

    public final int hashCode() {
        int hashCode = this.source.hashCode() * 31;
        String str = this.label;
        // Folds source, then label (0 when null), then mode with factor 31, so equal keys give
        // equal hashes.
        return this.mode.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31);
    }
}
