package app.core;

import java.util.Set;

/**
 * The org storage state that uploads are checked against: the folder files go to (kind), the
 * largest file accepted and the allowed file types (lower-case extensions; empty allows all).
 */
public final class StorageInfo {
    /** Id of the folder that uploads go to. */
    public final int kind;
    /** Largest accepted file in bytes; 0 or less means the default limit. */
    public final long maxBytes;
    /** Allowed lower-case file extensions; empty means every type. */
    public final Set<String> allowedTypes;

    public StorageInfo(int kind, long maxBytes, Set<String> allowedTypes) {
        this.kind = kind;
        this.maxBytes = maxBytes;
        this.allowedTypes = allowedTypes;
    }
}
