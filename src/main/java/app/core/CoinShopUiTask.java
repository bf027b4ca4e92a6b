package app.core;

import android.view.ViewGroup;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.R;

/**
 * Main-thread part of a coin package purchase result (SwitchedCallback kind 0): unlocks the buy
 * buttons, and on success takes over the coin count and wallet balance the server reported,
 * redraws the balance and shows the gain; on failure shows the error (blank: the generic one).
 */
public final class CoinShopUiTask implements Runnable {
    public final CoinShopActivity activity;
    public final boolean success;
    public final String error;
    public final int serverCoins;
    public final double serverBalance;
    public final CoinPackage coinPackage;

    public CoinShopUiTask(CoinShopActivity activity, boolean success, String error, int serverCoins, double serverBalance, CoinPackage coinPackage) {
        this.activity = activity;
        this.success = success;
        this.error = error;
        this.serverCoins = serverCoins;
        this.serverBalance = serverBalance;
        this.coinPackage = coinPackage;
    }

    @Override
    public void run() {
        CoinShopActivity activity = this.activity;
        // A closed screen is left alone, as with the activity's own postOnMain.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setPurchaseInProgress(false);
        if (!this.success) {
            activity.showError(this.error);
            return;
        }
        WalletInfo old = activity.status;
        // The gain is the rise over the last known count; without one, the package's coins
        // plus its bonus.
        int gained = old != null ? this.serverCoins - old.coins : this.coinPackage.coins + this.coinPackage.bonus;
        activity.status = old != null
                ? new WalletInfo(this.serverBalance, this.serverCoins, old.premiumDaysLeft, old.premiumUntil, old.premiumActive)
                : new WalletInfo(this.serverBalance, this.serverCoins, 0, null, false);
        activity.renderBalance();
        if (gained > 0) {
            MessageBanner.showSuccess(activity, activity.getString(R.string.coin_shop_payment_success, CoinShopActivity.formatThousands(gained)));
            try {
                CoinEffects.showCoinRain((ViewGroup) activity.findViewById(android.R.id.content), gained);
            } catch (Exception ignored) {
            }
        }
    }
}
