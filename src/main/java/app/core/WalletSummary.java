package app.core;

import java.util.List;

/**
 * The wallet summary from api_wallet.php?action=summary: the balance in euros and the
 * transaction entries listed under it.
 */
public final class WalletSummary {
    public final double balance;
    public final List items;

    public WalletSummary(double balance, List items) {
        this.balance = balance;
        this.items = items;
    }
}
