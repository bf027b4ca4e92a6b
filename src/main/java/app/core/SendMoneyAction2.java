/*
 * Deferred action that clears the activity's searchPending flag, then calls sendMoney with the
 * stored request, amount and recipient plus an empty extras map, and returns Unit.
 */
package app.core;

import me.velrator.friendstime.SendMoneyActivity;
import app.ui.FriendItem;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import java.util.Map;

public final class SendMoneyAction2 implements Action {
   public final SendMoneyActivity activity;
   public final FriendItem request;
   public final double amount;
   public final String recipient;

   public SendMoneyAction2(SendMoneyActivity activity, FriendItem request, double amount, String recipient) {
      this.activity = activity;
      this.request = request;
      this.amount = amount;
      this.recipient = recipient;
   }

   @Override
   public final Object invoke() {
      SendMoneyActivity activity = this.activity;
      // The flag is cleared before the send, so it already reads false while sendMoney runs.
      activity.searchPending = false;
      Map extras = MapsKt.emptyMap();
      activity.sendMoney(this.request, this.amount, this.recipient, extras);
      return Unit.INSTANCE;
   }
}
