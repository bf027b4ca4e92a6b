package app.core;

import android.view.View;

import me.velrator.friendstime.CoinShopActivity;

/**
 * Case 12 of ClickDispatcher11.onClick(), moved out unchanged (the listener's slots passed in as first,
 * second). It was written for another version of CoinShopActivity (PlanPurchaseAction exists
 * nowhere, PremiumPlan has no coinPrice/price/title; CoinShopActivity buys plans itself through
 * buyWithCoins); nothing in the tree creates that kind. Left out of the build.
 */
final class ClickDispatcher11PlanPurchase {
    private ClickDispatcher11PlanPurchase() {
    }

    static void buyPlan(View view, Object first, Object second) {
        CoinShopActivity activity = (CoinShopActivity) first;
        PremiumPlan plan = (PremiumPlan) second;
        int coinPrice = plan.coinPrice;
        ClickFeedback.play(view);
        if (!activity.purchaseInProgress) {
            WalletInfo balance = activity.status;
            // Unlike coin packages, plans need no session check. A missing balance counts
            // as 0 coins and as unaffordable.
            int coins;
            if (balance != null) {
                coins = balance.coins;
            } else {
                coins = 0;
            }
            boolean affordable;
            if (balance != null && coins >= coinPrice) {
                affordable = true;
            } else {
                affordable = false;
            }
            String hint;
            if (affordable) {
                hint = activity.getString(2131965384, CoinShopActivity.formatThousands(coinPrice),
                        CoinShopActivity.formatThousands(coins));
            } else {
                String priceText = CoinShopActivity.formatThousands(coinPrice);
                // The shortfall is clamped at zero. For example, a price of 500 with 350
                // coins shows 150 missing.
                int missing = coinPrice - coins;
                hint = activity.getString(2131965383, priceText,
                        CoinShopActivity.formatThousands(missing < 0 ? 0 : missing));
            }
            String icon = plan.icon;
            Object[] args = new Object[2];
            double price = plan.price;
            String title = TextJoin.concat(icon, " ", plan.title);
            args[0] = CoinShopActivity.formatEuro(price).concat(activity.localPriceSuffix(price));
            args[1] = CoinShopActivity.formatThousands(coinPrice);
            String details = activity.getString(2131965392, args);
            String confirm = activity.getString(2131965385);
            // The flag after affordable is always false for plans.
            activity.showPurchaseSheet(title, details, "\ud83e\ude99", confirm, hint, affordable, false,
                    new PlanPurchaseAction(activity, plan, 0), new PlanPurchaseAction(activity, plan, 1));
        }
        return;
    }
}
