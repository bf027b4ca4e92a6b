/*
 * Holds one gift-ranking entry and compares entries by value. equals and hashCode both use all
 * four fields, so equal entries hash the same.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class TopGifter {
    public final String avatar;
    public final String name;
    public final int totalCoins;
    public final int userId;

    /**
     * The arguments come as userId, totalCoins, name, avatar, which is not the order of toString,
     * so swapped ints compile and go unnoticed.
     */
    public TopGifter(int userId, int totalCoins, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.totalCoins = totalCoins;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TopGifter) {
            TopGifter gifter = (TopGifter) other;
            boolean sameUser = this.userId == gifter.userId;
            // Name is compared with equals and would throw if this entry's name were null, while
            // avatar uses a null-safe comparison.
            if (sameUser && this.name.equals(gifter.name) && Intrinsics.areEqual(this.avatar, gifter.avatar) && this.totalCoins == gifter.totalCoins) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For userId 7 the start value is 7, and 217 is passed on to combineHashes with the name.
        int hash = Integer.hashCode(this.userId);
        hash = HashUtils.combineHashes(hash * 31, 31, this.name);
        String avatar = this.avatar;
        int avatarHash = avatar == null ? 0 : avatar.hashCode();
        // A null avatar adds 0, and totalCoins is added last, after the 31 multiplier.
        return Integer.hashCode(this.totalCoins) + (hash + avatarHash) * 31;
    }

    @Override
    public final String toString() {
        int userId = this.userId;
        String name = this.name;
        String avatar = this.avatar;
        int totalCoins = this.totalCoins;
        // The rest of the text is appended below, so the result ends like ", totalCoins=120)".
        StringBuilder stringBuilder = BuilderHelpers.newBuilderFive(userId, "TopGifter(userId=", ", name=", name, ", avatar=");
        stringBuilder.append(avatar);
        stringBuilder.append(", totalCoins=");
        stringBuilder.append(totalCoins);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
