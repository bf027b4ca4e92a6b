/*
 * Immutable value for one referred user: id, username, optional avatar URL, joined time and
 * whether a bonus was paid. equals, hashCode and toString cover all five fields. avatarUrl is the
 * only field compared null-tolerantly; username and joinedAt are dereferenced directly, so they
 * must be non-null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ReferralItem {
    public final String avatarUrl;
    public final boolean bonusPaid;
    public final int id;
    public final String joinedAt;
    public final String username;

    public ReferralItem(int i, String str, String str2, String str3, boolean z) {
        this.id = i;
        this.username = str;
        this.avatarUrl = str2;
        this.joinedAt = str3;
        this.bonusPaid = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReferralItem) {
                ReferralItem referralItem = (ReferralItem) obj;
                return this.id == referralItem.id && this.username.equals(referralItem.username) && Intrinsics.areEqual(this.avatarUrl, referralItem.avatarUrl) && this.joinedAt.equals(referralItem.joinedAt) && this.bonusPaid == referralItem.bonusPaid;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int e = HashUtils.mixString(Integer.hashCode(this.id) * 31, 31, this.username);
        String str = this.avatarUrl;
        // Fields are folded in constructor order with the multiplier 31, and the boolean is added
        // last. A null avatar contributes 0.
        return Boolean.hashCode(this.bonusPaid) + HashUtils.mixString((e + (str == null ? 0 : str.hashCode())) * 31, 31, this.joinedAt);
    }

    @Override
    public final String toString() {
        int i = this.id;
        String str = this.username;
        String str2 = this.avatarUrl;
        String str3 = this.joinedAt;
        boolean z = this.bonusPaid;
        StringBuilder sb = new StringBuilder("ReferralItem(id=");
        sb.append(i);
        sb.append(", username=");
        sb.append(str);
        // The avatarUrl field is printed under the label avatar.
        sb.append(", avatar=");
        AppHelpers5.appendAll4(sb, str2, ", joinedAt=", str3, ", bonusPaid=");
        return ViewUtils.appendAndClose(sb, z, ")");
    }
}
