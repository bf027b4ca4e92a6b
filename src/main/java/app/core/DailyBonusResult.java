/*
 * Immutable result of a daily bonus claim: whether it was already claimed, the coins awarded, the
 * streak day, the coins value and the seconds until the next claim. Equality and hashing cover all
 * five fields.
 */
package app.core;

public final class DailyBonusResult {
    public final boolean alreadyClaimed;
    public final int coinsAwarded;
    public final int coins;
    public final long nextClaimInSeconds;
    public final int streakDay;

    /**
     * The argument order differs from the field declaration order, because streakDay comes before
     * coins. Callers passing ints by position must follow this signature, not the field list.
     */
    public DailyBonusResult(boolean alreadyClaimed, int coinsAwarded, int streakDay, int coins, long nextClaimInSeconds) {
        this.alreadyClaimed = alreadyClaimed;
        this.coinsAwarded = coinsAwarded;
        this.streakDay = streakDay;
        this.coins = coins;
        this.nextClaimInSeconds = nextClaimInSeconds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DailyBonusResult)) {
            return false;
        }
        DailyBonusResult dailyBonusResult = (DailyBonusResult) other;
        return this.alreadyClaimed == dailyBonusResult.alreadyClaimed && this.coinsAwarded == dailyBonusResult.coinsAwarded && this.streakDay == dailyBonusResult.streakDay && this.coins == dailyBonusResult.coins && this.nextClaimInSeconds == dailyBonusResult.nextClaimInSeconds;
    }

    @Override
    public final int hashCode() {
        // alreadyClaimed times 31 seeds the hash, each int is mixed in through HashUtils.mixInt in
        // constructor order, and the long hash is added last.
        return Long.hashCode(this.nextClaimInSeconds) + HashUtils.mixInt(this.coins, HashUtils.mixInt(this.streakDay, HashUtils.mixInt(this.coinsAwarded, Boolean.hashCode(this.alreadyClaimed) * 31, 31), 31), 31);
    }

    @Override
    public final String toString() {
        boolean alreadyClaimed = this.alreadyClaimed;
        int coinsAwarded = this.coinsAwarded;
        int streakDay = this.streakDay;
        int coins = this.coins;
        long nextClaimInSeconds = this.nextClaimInSeconds;
        StringBuilder sb = new StringBuilder();
        sb.append("DailyBonusResult(alreadyClaimed=");
        sb.append(alreadyClaimed);
        sb.append(", coinsAwarded=");
        sb.append(coinsAwarded);
        sb.append(", streakDay=");
        // appendTwoInts is given streakDay, coins and their two labels. The nextClaimInSeconds
        // value and the closing parenthesis are appended after it.
        ViewUtils.appendTwoInts(streakDay, coins, ", coins=", ", nextClaimInSeconds=", sb);
        return sb.append(nextClaimInSeconds).append(")").toString();
    }
}
