package app.core;

/**
 * The coin wallet for payouts: coin balance, its euro worth, the euro rate per coin, the minimum
 * coins per conversion and the minimum payout in euros.
 */
public final class WalletBalance {
    public final int coins;
    public final double coinsWorth;
    public final double rate;
    public final int minimum;
    /** Minimum payout in euros. */
    public final double unit;

    public WalletBalance(int coins, double coinsWorth, double rate, int minimum, double unit) {
        this.coins = coins;
        this.coinsWorth = coinsWorth;
        this.rate = rate;
        this.minimum = minimum;
        this.unit = unit;
    }
}
