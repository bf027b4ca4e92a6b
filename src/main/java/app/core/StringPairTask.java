package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.velrator.friendstime.CoinShopActivity;

/**
 * A UI step that carries a (value, error) pair of strings to its screen, selected by kind.
 * Kind 20: the premium checkout session of the coin shop (api_premium.php
 * stripe_subscribe_session): value is the checkout_url, error the server's message.
 */
public final class StringPairTask implements Function0<Unit> {
    public final Object target;
    public final String value;
    public final String error;
    public final int kind;

    public StringPairTask(Object target, String value, String error, int kind) {
        this.target = target;
        this.value = value;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        switch (this.kind) {
            default: {
                CoinShopActivity activity = (CoinShopActivity) this.target;
                // The purchase buttons are unlocked in both outcomes; the checkout opens in a
                // Custom Tab (or the browser), so the result is seen when the shop reloads.
                activity.setPurchaseInProgress(false);
                if (this.value != null && !StringUtils.isBlank(this.value)) {
                    activity.openUrl(this.value);
                } else {
                    // A null or blank message falls back to the shop's generic error text.
                    activity.showError(this.error);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
