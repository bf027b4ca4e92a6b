package app.core;

import org.json.JSONObject;

/**
 * The coin shop's wallet status from api_premium.php?action=status: euro wallet balance, coin
 * balance and the premium subscription state.
 */
public final class WalletInfo {
    public final double walletBalanceEur;
    /** The coin balance. */
    public final int coins;
    /** Same as coins, under the name some callers read. */
    public final int balance;
    public final int premiumDaysLeft;
    /** Null when the server sent no end date. */
    public final String premiumUntil;
    public final boolean premiumActive;

    public WalletInfo(double walletBalanceEur, int coins, int premiumDaysLeft, String premiumUntil, boolean premiumActive) {
        this.walletBalanceEur = walletBalanceEur;
        this.coins = coins;
        this.balance = coins;
        this.premiumDaysLeft = premiumDaysLeft;
        this.premiumUntil = premiumUntil;
        this.premiumActive = premiumActive;
    }

    /** Parses a status reply; null for no body, bad JSON or success=false. */
    public static WalletInfo parse(String body) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (!json.optBoolean("success")) {
                return null;
            }
            return new WalletInfo(json.optDouble("wallet_balance_eur"), json.optInt("coin_balance"),
                    json.optInt("premium_days_left"),
                    json.isNull("premium_until") ? null : json.optString("premium_until"),
                    json.optBoolean("premium_active"));
        } catch (Exception e) {
            return null;
        }
    }
}
