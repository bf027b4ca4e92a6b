/*
 * Immutable record of a stored file: numeric id, kind, MIME type, size, creation time and deleted
 * flag, with value-based equality, hashing and a readable string form. createdAt may be null, but
 * kind and mime must not be, because equals calls their own equals.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ImprintFileRef {
    public final int id;
    public final String kind;
    public final String mime;
    public final int size;
    public final String createdAt;
    public final boolean deleted;

    /**
     * size is the last parameter, although toString prints it between mime and createdAt.
     */
    public ImprintFileRef(int id, String kind, String mime, String createdAt, boolean deleted, int size) {
        this.id = id;
        this.kind = kind;
        this.mime = mime;
        this.size = size;
        this.createdAt = createdAt;
        this.deleted = deleted;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImprintFileRef)) {
            return false;
        }
        ImprintFileRef imprintFileRef = (ImprintFileRef) obj;
        // A null kind or mime throws NullPointerException here. createdAt goes through areEqual,
        // so two nulls count as equal.
        return this.id == imprintFileRef.id && this.kind.equals(imprintFileRef.kind) && this.mime.equals(imprintFileRef.mime) && this.size == imprintFileRef.size
                && Intrinsics.areEqual(this.createdAt, imprintFileRef.createdAt) && this.deleted == imprintFileRef.deleted;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from id times 31, then folds kind and then mime through HashUtils with multiplier
        // 31.
        int hash = HashUtils.hashString(HashUtils.hashString(Integer.hashCode(this.id) * 31, 31, this.kind), 31, this.mime);
        int sizeHash = HashUtils.hashInt(this.size, hash, 31);
        String createdAt = this.createdAt;
        // A null createdAt adds 0. The running total is then multiplied by 31 before the deleted
        // flag's hash is added.
        int combined = (sizeHash + (createdAt == null ? 0 : createdAt.hashCode())) * 31;
        return Boolean.hashCode(this.deleted) + combined;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = AppHelpers5.newBuilderFive(this.id, "ImprintFileRef(id=", ", kind=", this.kind, ", mime=");
        AppHelpers5.appendMixed(this.size, this.mime, ", size=", ", createdAt=", sb);
        return HashUtils.finishToString(sb.append(this.createdAt), ", deleted=", this.deleted, ")");
    }
}
