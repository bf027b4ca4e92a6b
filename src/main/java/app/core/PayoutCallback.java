/*
 * Callback that forwards one prepared payout (amount, label, reference, memo) to
 * PayoutRequestActivity.submitPayout once a further value arrives. Mode 0 takes a String and
 * submits it with an empty map. Every other mode takes a Map and submits it with a null string.
 * Both paths return UnitValue.INSTANCE.
 */
package app.core;

import java.util.Map;

import me.velrator.friendstime.PayoutRequestActivity;

public final class PayoutCallback implements ValueTransform {
    public final int mode;
    public final PayoutRequestActivity activity;
    public final double amount;
    public final String label;
    public final String reference;
    public final String memo;

    public PayoutCallback(PayoutRequestActivity activity, double amount, String label, String reference, String memo, int i) {
        this.mode = i;
        this.activity = activity;
        this.amount = amount;
        this.label = label;
        this.reference = reference;
        this.memo = memo;
    }

    @Override public final Object invoke(Object obj) {
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                // Mode 0 needs a non-null String; null throws NullPointerException here, before
                // submitPayout.
                str.getClass();
                EmptyMap map = EmptyMap.INSTANCE;
                this.activity.submitPayout(this.amount, this.label, this.reference, this.memo, str, map);
                return unitValue;
            default:
                Map map2 = (Map) obj;
                // A null map in the other modes skips submission entirely but still returns
                // normally.
                if (map2 != null) {
                    this.activity.submitPayout(this.amount, this.label, this.reference, this.memo, null, map2);
                }
                return unitValue;
        }
    }
}
