/*
 * Value class holding one referral entry, with equality, hashing and a text form that cover all
 * five fields. avatar is compared with Checks.areEqual and hashed as 0 when null, while username
 * and joinedAt are called directly in equals, so a null in either of those fails there.
 */
package app.ui;
import app.core.HashUtils;

public final class ReferralItem {
    public final String avatar;
    public final boolean bonusPaid;
    public final int id;
    public final String joinedAt;
    public final String username;

    public ReferralItem(int i, String str, String str2, String str3, boolean z) {
        this.id = i;
        this.username = str;
        this.avatar = str2;
        this.joinedAt = str3;
        this.bonusPaid = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReferralItem) {
            ReferralItem referralItem = (ReferralItem) obj;
            if (this.id == referralItem.id && this.username.equals(referralItem.username) && Checks.areEqual(this.avatar, referralItem.avatar) && this.joinedAt.equals(referralItem.joinedAt) && this.bonusPaid == referralItem.bonusPaid) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds id, username, avatar and joinedAt in that order through HashUtils.mix with factor
        // 31, then adds the bonusPaid hash. It uses the same fields as equals, so equal items get
        // equal hashes.
        int hash = HashUtils.mix(Integer.hashCode(this.id) * 31, 31, this.username);
        String str = this.avatar;
        return Boolean.hashCode(this.bonusPaid) + HashUtils.mix((hash + (str == null ? 0 : str.hashCode())) * 31, 31, this.joinedAt);
    }

    @Override
    public final String toString() {
        StringBuilder builder = HttpUrls.startToString(this.id, "ReferralItem(id=", ", username=", this.username, ", avatar=");
        HttpUrls.appendFields(builder, this.avatar, ", joinedAt=", this.joinedAt, ", bonusPaid=");
        return AppUtils2.appendAndBuild(builder, this.bonusPaid, ")");
    }
}
