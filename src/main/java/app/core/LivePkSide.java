/*
 * Immutable value holding a user id, name, avatar and coin count, compared, hashed and printed
 * over all four fields; the coin count changes only by building a new instance through
 * copyWithCoins.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class LivePkSide {
    public final String avatar;
    public final int coins;
    public final String name;
    public final int userId;

    public LivePkSide(int userId, int coins, String name, String avatar) {
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.coins = coins;
    }

    /** Returns a copy of {@code side} with the given coin count. */
    public static LivePkSide copyWithCoins(LivePkSide side, int coins) {
        int userId = side.userId;
        String name = side.name;
        String avatar = side.avatar;
        return new LivePkSide(userId, coins, name, avatar);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePkSide)) {
            return false;
        }
        LivePkSide livePkSide = (LivePkSide) obj;
        if (this.userId != livePkSide.userId) {
            return false;
        }
        return Intrinsics.areEqual(this.name, livePkSide.name) && Intrinsics.areEqual(this.avatar, livePkSide.avatar) && this.coins == livePkSide.coins;
    }

    @Override
    public final int hashCode() {
        // Folds in userId, name, avatar and coins in that order, with a factor of 31 between
        // steps; a null avatar adds 0, so hashing accepts the same nulls that equals accepts.
        int combine = HashUtils.combine(Integer.hashCode(this.userId) * 31, 31, this.name);
        String avatar = this.avatar;
        return Integer.hashCode(this.coins) + ((combine + (avatar == null ? 0 : avatar.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder newBuilderFive = AppHelpers5.newBuilderFive(this.userId, "LivePkSide(userId=", ", name=", this.name, ", avatar=");
        newBuilderFive.append(this.avatar);
        newBuilderFive.append(", coins=");
        newBuilderFive.append(this.coins);
        newBuilderFive.append(")");
        return newBuilderFive.toString();
    }
}
