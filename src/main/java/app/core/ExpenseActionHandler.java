/*
 * Action bound to a GroupExpensesActivity and a numeric id, with mode deciding which group action
 * is posted. Mode 0 reads id as a payment id and posts "unmark_paid". Other modes read it as an
 * expense id and post "delete". Each passes a localized confirmation string and a one-entry
 * parameter map to postGroupAction, then returns UnitValue.INSTANCE.
 */
package app.core;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.R;

public final class ExpenseActionHandler implements Action {

    public final int mode;
    public final GroupExpensesActivity activity;
    public final int id;

    public ExpenseActionHandler(GroupExpensesActivity activity, int id, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0 -> {
                UnitValue unit = UnitValue.INSTANCE;
                int paymentId = id;
                int i2 = GroupExpensesActivity.DEFAULT_VALUE;
                GroupExpensesActivity activity = this.activity;
                // singletonMap is immutable, so postGroupAction gets a read-only map; the id goes
                // as its decimal string, e.g. 42 becomes "42".
                Map params = Collections.singletonMap("payment_id", String.valueOf(paymentId));
                params.getClass();
                activity.postGroupAction("unmark_paid", activity.getString(R.string.gdu_action_owed_2), params);
                return unit;
            }
            default -> {
                UnitValue unit = UnitValue.INSTANCE;
                int expenseId = id;
                int i = GroupExpensesActivity.DEFAULT_VALUE;
                GroupExpensesActivity activity = this.activity;
                // The same one-entry shape as the payment branch, keyed "expense_id" instead.
                Map params = Collections.singletonMap("expense_id", String.valueOf(expenseId));
                params.getClass();
                activity.postGroupAction("delete", activity.getString(R.string.gdu_action_deleted_2), params);
                return unit;
            }

        }
    }
}
