package app.core;

import android.os.Handler;
import android.widget.TextView;

import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.R;

public final class CoinShopCallback implements ex1 {
    public final int kind;
    public final CoinShopActivity activity;

    public CoinShopCallback(CoinShopActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        yb6 unit = yb6.a;
        CoinShopActivity activity;
        switch (i) {
            case 0: {
                activity = this.activity;
                CardItem rate = (CardItem) value;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.exchangeRate = rate;
                    if (activity.status != null) {
                        activity.renderStatus();
                    }
                    if (activity.packages != null) {
                        activity.renderPackages();
                        activity.renderPrices();
                    }
                    Handler handler = CardCache.mainHandler;
                    TextView balanceTextView = activity.findViewById(R.id.balance_label);
                    CardCache.bindConvertedPrice(activity, balanceTextView, activity.exchangeRate, new CoinShopCallback(activity, 0));
                }
                return unit;
            }
            case 1: {
                activity = this.activity;
                StripeCoinResult coinBalance = (StripeCoinResult) value;
                coinBalance.getClass();
                activity.postOnMain(new Action(activity, coinBalance, 29));
                return unit;
            }
            default: {
                activity = this.activity;
                WalletInfo wallet = (WalletInfo) value;
                activity.postOnMain(new ConfirmCallback(wallet, activity, 0));
                return unit;
            }
        }
    }
}
