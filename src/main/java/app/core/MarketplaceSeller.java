/*
 * Value describing a marketplace seller, with field-by-field equality, hashing and a readable
 * toString. profilePic is the only field the code treats as possibly null.
 */
package app.core;

public final class MarketplaceSeller {
    public final int userId;
    public final String username;
    public final String displayName;
    public final String profilePic;

    /**
     * The parameter order differs from the field order: username, displayName and profilePic come
     * first, and userId comes last.
     */
    public MarketplaceSeller(String str, String str2, String str3, int i) {
        this.userId = i;
        this.username = str;
        this.displayName = str2;
        this.profilePic = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MarketplaceSeller)) {
            return false;
        }
        MarketplaceSeller marketplaceSeller = (MarketplaceSeller) obj;
        return this.userId == marketplaceSeller.userId && this.username.equals(marketplaceSeller.username) && this.displayName.equals(marketplaceSeller.displayName) && Intrinsics.areEqual(this.profilePic, marketplaceSeller.profilePic);
    }

    @Override
    public final int hashCode() {
        // The hash starts from userId times 31 and folds in username and displayName. The
        // picture's hash is added only when profilePic is set.
        int combine = HashUtils.combine(HashUtils.combine(Integer.hashCode(this.userId) * 31, 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        if (str == null) {
            return combine;
        }
        return combine + str.hashCode();
    }

    @Override
    public final String toString() {
        // Builds MarketplaceSeller(userId=…, username=…, displayName=…, profilePic=…) through two
        // helper calls.
        StringBuilder fiveBuilder = AppHelpers5.newBuilderFive(this.userId, "MarketplaceSeller(userId=", ", username=", this.username, ", displayName=");
        return AppHelpers5.appendFour(fiveBuilder, this.displayName, ", profilePic=", this.profilePic, ")");
    }
}
