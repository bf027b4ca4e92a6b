package app.core;

import java.util.List;

/**
 * The wallet summary from api_wallet.php?action=summary: the balance in euros and the
 * transaction entries listed under it.
 */
public final class WalletSummary {
    public final double balance;
    public final List items;
    /** The balance as the server formats it ("12,50 €"); empty when not sent. */
    public final String balanceFormatted;
    public final int coinBalance;
    public final double income30d;
    public final double spent30d;

    public WalletSummary(double balance, List items) {
        this(balance, "", 0, 0.0, 0.0, items);
    }

    /** The full summary: balance, its formatted text, coins, 30-day income and spending, transactions. */
    public WalletSummary(double balance, String balanceFormatted, int coinBalance, double income30d, double spent30d, List items) {
        this.balance = balance;
        this.items = items;
        this.balanceFormatted = balanceFormatted;
        this.coinBalance = coinBalance;
        this.income30d = income30d;
        this.spent30d = spent30d;
    }
}
