/*
 * Callback that takes a map result and, if it is non-null, starts a money transfer on the
 * activity. It passes the stored friend, amount and method along with the map. A null result does
 * nothing.
 */
package app.core;
import app.ui.FriendItem;

import java.util.Map;

import me.velrator.friendstime.SendMoneyActivity;

public final class SendMoneyResultHandler implements ValueTransform {
    public final double amount;
    public final SendMoneyActivity activity;
    public final FriendItem handler;
    public final String method;

    public SendMoneyResultHandler(SendMoneyActivity sendMoneyActivity, FriendItem memberItem, double amount, String method) {
        this.activity = sendMoneyActivity;
        this.handler = memberItem;
        this.amount = amount;
        this.method = method;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a Map or null. Any other type throws ClassCastException.
        Map map = (Map) result;
        if (map != null) {
            int initialState = SendMoneyActivity.INITIAL_STATE;
            this.activity.sendMoney(this.handler, this.amount, this.method, map);
        }
        return UnitValue.INSTANCE;
    }
}
