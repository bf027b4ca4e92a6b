/*
 * Immutable record of a call notice: call id, caller id, an optional name, a type and a shown
 * flag, with value equality and hashing over all five fields.
 */
package app.core;

public final class Memo {
    public final int callId;
    public final int callerId;
    public final String name;
    public final boolean shown;
    public final String type;

    public Memo(int i, int i2, String str, String str2, boolean z) {
        this.callId = i;
        this.callerId = i2;
        this.name = str;
        this.type = str2;
        this.shown = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Memo)) {
            return false;
        }
        Memo memo = (Memo) obj;
        // name may be null and is compared null-safely, but type is dereferenced and so must be
        // non-null.
        return this.callId == memo.callId && this.callerId == memo.callerId && Intrinsics.areEqual(this.name, memo.name) && this.type.equals(memo.type) && this.shown == memo.shown;
    }

    @Override
    public final int hashCode() {
        int iHashCode = HashHelper.mixHash(this.callerId, Integer.hashCode(this.callId) * 31, 31);
        String str = this.name;
        // A null name contributes 0 to the hash.
        return Boolean.hashCode(this.shown) + HashHelper.mixHashString((iHashCode + (str == null ? 0 : str.hashCode())) * 31, 31, this.type);
    }

    @Override
    public final String toString() {
        int i = this.callId;
        int i2 = this.callerId;
        String str = this.name;
        String str2 = this.type;
        boolean z = this.shown;
        // The text uses German labels that differ from the field names: anrufId for callId,
        // anruferId for callerId, art for type and gezeigt for shown.
        StringBuilder sb = AppHelpers2.buildSequence("Memo(anrufId=", i, ", anruferId=", i2, ", name=");
        StringBuilders.appendAll4(sb, str, ", art=", str2, ", gezeigt=");
        return ViewUtils.appendBooleanAndFinish(sb, z, ")");
    }
}
