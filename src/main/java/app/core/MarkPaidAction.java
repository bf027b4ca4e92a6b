/*
 * Parameterless action that, when invoked, sends the from and to ids, the amount in cents and the
 * currency as string parameters under the action name mark_paid to the activity's postGroupAction,
 * then returns Unit.
 */
package app.core;

import java.util.Map;

import me.velrator.friendstime.GroupExpensesActivity;

/** Die Zahlung als erledigt merken. */
public final class MarkPaidAction implements Action {
    public final GroupExpensesActivity activity;
    public final int from; public final int to; public final long cents; public final String currency;
    public MarkPaidAction(GroupExpensesActivity activity, int from, int to, long cents, String currency) {
        this.activity = activity;
        this.from = from; this.to = to; this.cents = cents; this.currency = currency;
    }

    @Override
    public final Object invoke() {
        int initFlag = GroupExpensesActivity.initFlag;
        // Numbers become decimal strings, so cents 1250 goes out as "1250" with no decimal point;
        // currency is passed through unchanged.
        Map params = Map3.mapOf(new KeyValuePair[]{
                new KeyValuePair("from", String.valueOf(this.from)),
                new KeyValuePair("to", String.valueOf(this.to)),
                new KeyValuePair("cents", String.valueOf(this.cents)),
                new KeyValuePair("currency", currency)});
        GroupExpensesActivity activity = this.activity;
        // The second argument is a string resource read from the activity at call time, so it
        // follows the current locale.
        activity.postGroupAction("mark_paid", activity.getString(2131964581), params);
        return UnitValue.INSTANCE;
    }
}
