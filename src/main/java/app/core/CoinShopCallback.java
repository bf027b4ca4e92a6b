/*
 * Delivers results to a CoinShopActivity, and kind decides how the value is read: 0 takes an
 * exchange rate, 1 a coin purchase result, and any other kind a wallet. Every kind except 0 hands
 * its UI work to the activity's UI thread, while kind 0 acts on the calling thread.
 */
package app.core;

import android.os.Handler;
import android.widget.TextView;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.R;
import kotlin.Unit;

public final class CoinShopCallback implements ValueTransform {
    public final int kind;
    public final CoinShopActivity activity;

    public CoinShopCallback(CoinShopActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CoinShopActivity activity;
        switch (i) {
            case 0: {
                activity = this.activity;
                CardItem rate = (CardItem) value;
                // An activity that is finishing or destroyed ignores the rate, so no views are
                // touched after teardown.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.exchangeRate = rate;
                    // Each part is redrawn only once its own data has arrived: the balance needs
                    // status, and the plans and packages need packages.
                    if (activity.status != null) {
                        activity.renderBalance();
                    }
                    if (activity.packages != null) {
                        activity.renderPlans();
                        activity.renderPackages();
                    }
                    Handler handler = CardCache.mainHandler;
                    TextView balanceTextView = activity.findViewById(R.id.balance_label);
                    // Binds the converted price to the balance label with a fresh kind-0 callback,
                    // so a rate passed back through it re-enters this same branch.
                    CardCache.bindConvertedPrice(activity, balanceTextView, activity.exchangeRate, new CoinShopCallback(activity, 0));
                }
                return unit;
            }
            case 1: {
                activity = this.activity;
                StripeCoinResult coinBalance = (StripeCoinResult) value;
                // getClass() throws NullPointerException on a null result before anything is
                // queued.
                coinBalance.getClass();
                final CoinShopActivity shop = activity;
                // The checkout opens once the server has created it; otherwise its message is shown.
                shop.runOnUiThread(() -> {
                    // The in-progress flag is cleared before the outcome is checked, so success
                    // and failure both clear it.
                    shop.setPurchaseInProgress(false);
                    if (coinBalance.ok && coinBalance.checkoutUrl != null && !coinBalance.checkoutUrl.isEmpty()) {
                        shop.openUrl(coinBalance.checkoutUrl);
                    } else {
                        shop.showError(coinBalance.message);
                    }
                });
                return unit;
            }
            default: {
                activity = this.activity;
                WalletInfo wallet = (WalletInfo) value;
                final CoinShopActivity screen = activity;
                // A fresh wallet replaces the shown status; the balance is redrawn either way.
                screen.runOnUiThread(() -> {
                    if (wallet != null) {
                        screen.status = wallet;
                    }
                    screen.renderBalance();
                });
                return unit;
            }
        }
    }
}
