/*
 * Handles a tap on a coin package: it plays click feedback, then, unless a purchase is already
 * running, opens a purchase sheet, or shows an error when the session has no token. Affordability
 * compares the wallet's euro balance with the package price. The hint text depends on whether the
 * balance is unknown, enough or short. The sheet receives two CoinPurchaseAction objects, kinds 0
 * and 1.
 */
package app.core;

import android.view.View;

import me.velrator.friendstime.CoinShopActivity;

/**
 * Case 11 of ClickDispatcher11.onClick(), moved out unchanged (the listener's slots passed in as first,
 * second). It was written for another version of CoinShopActivity (CoinPurchaseAction exists
 * nowhere, CoinPackage has no price/title/bonusCoins; CoinShopActivity sells its packages itself);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class ClickDispatcher11CoinPurchase {
    private ClickDispatcher11CoinPurchase() {
    }

    static void buyCoins(View view, Object first, Object second) {
        CoinShopActivity activity = (CoinShopActivity) first;
        CoinPackage coinPackage = (CoinPackage) second;
        double price = coinPackage.price;
        ClickFeedback.play(view);
        // A tap while purchaseInProgress is set does nothing beyond the feedback.
        if (!activity.purchaseInProgress) {
            SessionManager session = activity.session;
            if (session == null) {
                Checks.throwUninitialized("session");
                throw null;
            }
            if (session.token() == null) {
                activity.showError(activity.getString(2131965374));
            } else {
                WalletInfo balance = activity.status;
                double credit;
                if (balance != null) {
                    credit = balance.walletBalanceEur;
                } else {
                    // An unknown wallet counts as zero credit. It is never affordable, since
                    // affordable also requires a non-null balance.
                    credit = 0.0;
                }
                boolean affordable;
                // Equal credit suffices: with a price of 4.99, a balance of 4.99 gives true and
                // 4.50 gives false.
                if (balance != null && credit >= price) {
                    affordable = true;
                } else {
                    affordable = false;
                }
                String hint;
                if (balance == null) {
                    hint = activity.getString(2131965382);
                } else if (affordable) {
                    hint = activity.getString(2131965380, CoinShopActivity.formatEuro(credit));
                } else {
                    hint = activity.getString(2131965379, CoinShopActivity.formatEuro(credit));
                }
                // The displayed coin count includes the bonus, so 1000 coins plus 200 bonus shows
                // as 1200 formatted by formatThousands.
                String title = TextJoin.concat(coinPackage.icon, " ", coinPackage.title);
                String details = activity.getString(2131965391,
                        CoinShopActivity.formatEuro(price).concat(activity.localPriceSuffix(price)),
                        CoinShopActivity.formatThousands(coinPackage.coins + coinPackage.bonusCoins));
                String confirm = activity.getString(2131965381);
                // The seventh argument is true only when the balance is known and too low.
                activity.showPurchaseSheet(title, details, "\ud83d\udcb0", confirm, hint, affordable,
                        balance != null && !affordable,
                        new CoinPurchaseAction(activity, coinPackage, 0),
                        new CoinPurchaseAction(activity, coinPackage, 1));
            }
        }
        return;
    }
}
