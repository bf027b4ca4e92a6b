/*
 * Delivers results to a PayoutRequestActivity, and kind decides the value's type. Kinds 0 and 3
 * take a currency card and update the labels at once on the calling thread; 1, 2 and any other
 * kind post a Task2 to the activity's mainHandler.
 */
package app.core;

import me.velrator.friendstime.PayoutRequestActivity;
import kotlin.Unit;

public final class PayoutRequestCallback implements ValueTransform {
    public final int kind;
    public final PayoutRequestActivity activity;

    public PayoutRequestCallback(PayoutRequestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CardItem creationLocalCard;
        PayoutRequestActivity payoutRequestActivity;
        switch (i) {
            case 0:
                payoutRequestActivity = this.activity;
                creationLocalCard = (CardItem) value;
                // Kinds 0 and 3 behave the same way: the card replaces the current currency before
                // the labels and the preview refresh.
                payoutRequestActivity.currency = creationLocalCard;
                payoutRequestActivity.refreshFxLabels();
                payoutRequestActivity.updateConvertPreview();
                return unit;
            case 1:
                PayoutResponse payoutResponse = (PayoutResponse) value;
                // A null response throws here, before anything is posted.
                payoutResponse.getClass();
                // The Task2 kinds differ from this callback's kinds: a response is posted as 3, a
                // summary as 2 and a balance as 4.
                this.activity.mainHandler.post(new Task2(this.activity, payoutResponse, 3));
                return unit;
            case 2:
                WalletSummary walletSummary = (WalletSummary) value;
                // A null summary is not checked here and is posted as it is.
                this.activity.mainHandler.post(new Task2(this.activity, walletSummary, 2));
                return unit;
            case 3:
                payoutRequestActivity = this.activity;
                creationLocalCard = (CardItem) value;
                payoutRequestActivity.currency = creationLocalCard;
                payoutRequestActivity.refreshFxLabels();
                payoutRequestActivity.updateConvertPreview();
                return unit;
            default:
                WalletBalance inviteWalletBalance = (WalletBalance) value;
                this.activity.mainHandler.post(new Task2(this.activity, inviteWalletBalance, 4));
                return unit;
        }
    }
}
