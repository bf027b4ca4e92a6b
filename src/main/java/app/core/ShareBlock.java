package app.core;

import java.util.Objects;

/**
 * The share part of a chat message's meta data as MessageCodec reads and writes it: the shared
 * item's id, its version, its type and, for types that carry one, a label (the link).
 * Compared by value.
 */
public final class ShareBlock {
    public final int id;
    public final long value;
    public final String type;
    public final String label;

    public ShareBlock(int id, long value, String type, String label) {
        this.id = id;
        this.value = value;
        this.type = type;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareBlock)) {
            return false;
        }
        ShareBlock other = (ShareBlock) obj;
        return this.id == other.id && this.value == other.value && Objects.equals(this.type, other.type) && Objects.equals(this.label, other.label);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.id, this.value, this.type, this.label);
    }

    @Override
    public final String toString() {
        return "ShareBlock(id=" + this.id + ", value=" + this.value + ", type=" + this.type + ", label=" + this.label + ")";
    }
}
