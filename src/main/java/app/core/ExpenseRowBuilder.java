/*
 * Builds, each time it is invoked, a fresh card for one suggested settlement and returns it. The
 * card holds a line naming payer, receiver and the formatted amount, and below it a row of zero to
 * two buttons. The viewing user (meId) and the admin flag decide which buttons appear. The line
 * also becomes the card's content description, so screen readers announce the whole settlement.
 */
package app.core;

import android.widget.LinearLayout;

import me.velrator.friendstime.GroupExpensesActivity;

/**
 * Builds the row of one suggested settlement "from pays to". The receiver can show the payment QR
 * for the payer; the payer, the receiver or a group admin can mark the payment as done.
 */
public final class ExpenseRowBuilder implements Action {
    public final GroupExpensesActivity activity;
    public final int from;
    public final int to;
    public final long cents;
    public final String currency;
    public final int meId;
    public final boolean canAdmin;

    public ExpenseRowBuilder(GroupExpensesActivity activity, int from, int to, long cents, String currency, int meId, boolean canAdmin) {
        this.activity = activity;
        this.from = from;
        this.to = to;
        this.cents = cents;
        this.currency = currency;
        this.meId = meId;
        this.canAdmin = canAdmin;
    }

    @Override
    public Object invoke() {
        StatusView ui = activity.ui;
        LinearLayout card = ui.createCard();
        String amount = IbanUtils.formatAmount(cents, currency);
        String line = activity.getString(me.velrator.friendstime.R.string.gx_settlement_line,
                activity.getMemberName(from), activity.getMemberName(to), amount);
        card.addView(activity.createTextView(15.0f, ui.textColor(), line, true));
        card.setContentDescription(line);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The QR button appears only for the receiver of a payment from someone else. With meId 5,
        // from 3 and to 5 it is shown; for a settlement from 5 to 5 it is not.
        if (to == meId && from != meId) {
            buttons.addView(ui.createButton(activity.getString(me.velrator.friendstime.R.string.gx_show_qr), false,
                    () -> {
                        activity.showPaymentQr(from, cents);
                        return UnitValue.INSTANCE;
                    }));
        }
        // Either party or a group admin may mark the payment as paid, so an admin who is not
        // involved sees only this button.
        if (from == meId || to == meId || canAdmin) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 8 dp start margin applies only when the QR button sits before this one, so a
            // lone mark-paid button lines up with the card's text.
            lp.setMarginStart(buttons.getChildCount() > 0 ? ui.dp(8) : 0);
            buttons.addView(ui.createButton(activity.getString(me.velrator.friendstime.R.string.gx_mark_paid), true,
                    new MarkPaidAction(activity, from, to, cents, currency)), lp);
        }
        // The button row is added only when it holds a button. A viewer who is neither party nor
        // admin gets a text-only card without an empty 8 dp gap.
        if (buttons.getChildCount() > 0) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = ui.dp(8);
            card.addView(buttons, lp);
        }
        return card;
    }
}
