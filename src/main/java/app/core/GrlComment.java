/*
 * Holds one immutable comment record: id, author name, a ref number, creation text, ownership,
 * hidden and deletable flags, and a body that may be null. equals, hashCode and toString each read
 * all eight fields, so records with equal fields act as the same key in hash-based collections.
 */
package app.core;

public final class GrlComment {
    public final int id;
    public final String name;
    public final int ref;
    public final String createdAt;
    public final boolean isOwn;
    public final boolean hidden;
    /**
     * Body is the only field whose null is handled: equals treats two null bodies as equal and
     * hashCode counts a null body as 0.
     */
    public final String body;
    public final boolean canDelete;

    public GrlComment(int id, String name, int ref, String createdAt, boolean isOwn, boolean hidden, String body, boolean canDelete) {
        this.id = id;
        this.name = name;
        this.ref = ref;
        this.createdAt = createdAt;
        this.isOwn = isOwn;
        this.hidden = hidden;
        this.body = body;
        this.canDelete = canDelete;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Identity returns true before any field is read.
        if (this != obj) {
            if (obj instanceof GrlComment) {
                GrlComment other = (GrlComment) obj;
                // name and createdAt are dereferenced here, so a null in either throws
                // NullPointerException on comparison. body goes through Intrinsics.areEqual instead.
                if (this.id != other.id || !this.name.equals(other.name) || this.ref != other.ref || !this.createdAt.equals(other.createdAt) || this.isOwn != other.isOwn || this.hidden != other.hidden || !kotlin.jvm.internal.Intrinsics.areEqual(this.body, other.body) || this.canDelete != other.canDelete) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Fields are chained in declaration order with multiplier 31. The final step adds
        // canDelete's hash to 31 times the running value, without multiplying it.
        int hash = HashUtils.combineString(HashUtils.combineInt(this.ref, HashUtils.combineString(Integer.hashCode(this.id) * 31, 31, this.name), 31), 31, this.createdAt);
        int hashBoolean = Boolean.hashCode(this.canDelete);
        String body = this.body;
        return hashBoolean + ((CommonUtils.hashBoolean(CommonUtils.hashBoolean(hash, 31, this.isOwn), 31, this.hidden) + (body == null ? 0 : body.hashCode())) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        // Produces text of the form GrlComment(id=…, name=…, ref=…, …). The helper receives the
        // id, the opening text, the name and the separators around it.
        StringBuilder builder = AppHelpers5.newBuilderFive(this.id, "GrlComment(id=", ", name=", this.name, ", ref=");
        builder.append(this.ref);
        builder.append(", createdAt=");
        builder.append(this.createdAt);
        builder.append(", isOwn=");
        CommonUtils.appendBoolPairs(builder, this.isOwn, ", hidden=", this.hidden, ", body=");
        builder.append(this.body);
        builder.append(", canDelete=");
        builder.append(this.canDelete);
        builder.append(")");
        return builder.toString();
    }
}
