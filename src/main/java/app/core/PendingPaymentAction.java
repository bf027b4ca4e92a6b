package app.core;

import app.ui.NoArgCallback;

import me.velrator.friendstime.GroupExpensesActivity;

/**
 * Runs after the IBAN dialog saved the user's bank details. Mode 1 carries on to the payment QR
 * for memberId and cents that asked for them; mode 0 only redraws the list, which shows the IBAN.
 */
public final class PendingPaymentAction implements NoArgCallback {
    public final GroupExpensesActivity activity;
    public final int memberId;
    public final long cents;
    public final int mode;

    public PendingPaymentAction(GroupExpensesActivity activity, int memberId, long cents, int mode) {
        this.activity = activity;
        this.memberId = memberId;
        this.cents = cents;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        if (mode == 1) {
            activity.showPaymentQr(memberId, cents);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        return UnitValue.INSTANCE;
    }
}
