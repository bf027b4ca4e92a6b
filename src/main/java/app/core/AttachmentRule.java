package app.core;

import java.util.Set;

/**
 * Limits for one kind of attachment: the largest size in bytes, the MIME types that may go out
 * unchanged, the long side in pixels that re-encoded images are scaled to, and the message shown
 * for a type that isn't accepted.
 */
public final class AttachmentRule {
    public final int maxBytes;
    public final Set<String> allowedTypes;
    public final int maxDimension;
    public final int typeErrorRes;

    public AttachmentRule(int maxBytes, Set<String> allowedTypes, int maxDimension, int typeErrorRes) {
        this.maxBytes = maxBytes;
        this.allowedTypes = allowedTypes;
        this.maxDimension = maxDimension;
        this.typeErrorRes = typeErrorRes;
    }
}
