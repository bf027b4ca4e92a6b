/*
 * Immutable value holding the outcome of a create call: an optional post id, a pending flag, a
 * message, and the created and skipped counts with a flag for any pending item. equals, hashCode
 * and toString all use the same six fields, so two results with equal fields are interchangeable
 * as map keys or in sets.
 */
package app.core;

public final class CreateResult {
    public final int count;
    public final boolean anyPending;
    public final int skipped;
    public final boolean pending;
    public final String message;
    /**
     * Boxed so a result can carry no id; a null postId adds 0 to the hash and equals compares it
     * null-safely.
     */
    public final Integer postId;

    /**
     * Parameters come in a different order from the field declarations: postId, pending and
     * message first, then count, skipped and anyPending.
     */
    public CreateResult(Integer postId, boolean pending, String message, int count, int skipped, boolean anyPending) {
        this.postId = postId;
        this.pending = pending;
        this.message = message;
        this.count = count;
        this.skipped = skipped;
        this.anyPending = anyPending;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateResult)) {
            return false;
        }
        CreateResult createResult = (CreateResult) obj;
        // The nullable and boolean fields are checked first; the three primitive fields are
        // compared only when these match.
        if (!Intrinsics.areEqual(this.postId, createResult.postId) || this.pending != createResult.pending || !Intrinsics.areEqual(this.message, createResult.message)) {
            return false;
        }
        return this.count == createResult.count && this.skipped == createResult.skipped && this.anyPending == createResult.anyPending;
    }

    @Override
    public final int hashCode() {
        Integer num = this.postId;
        // Fields are folded in with a factor of 31 in the order postId, pending, message, count,
        // skipped, anyPending, and a null postId or message contributes 0.
        int iHashBoolean = CommonUtils.hashBoolean((num == null ? 0 : num.hashCode()) * 31, 31, this.pending);
        String str = this.message;
        return Boolean.hashCode(this.anyPending) + HashUtils.hashInt(this.skipped, HashUtils.hashInt(this.count, (iHashBoolean + (str != null ? str.hashCode() : 0)) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        Integer num = this.postId;
        boolean z = this.pending;
        String str = this.message;
        int i = this.count;
        int i2 = this.skipped;
        boolean z2 = this.anyPending;
        StringBuilder sb = new StringBuilder("CreateResult(postId=");
        sb.append(num);
        sb.append(", pending=");
        sb.append(z);
        sb.append(", message=");
        // The helper writes the message and the count with their labels, so only the skipped value
        // is appended after it.
        StringBuilders.appendMixed(i, str, ", count=", ", skipped=", sb);
        sb.append(i2);
        sb.append(", anyPending=");
        sb.append(z2);
        sb.append(")");
        return sb.toString();
    }
}
