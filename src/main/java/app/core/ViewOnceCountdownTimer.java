/*
 * Counts down the given time in one-second ticks. Each tick writes the remaining seconds into the
 * activity's info view, and the activity is finished when time runs out.
 */
package app.core;

import android.os.CountDownTimer;
import android.widget.TextView;

import me.velrator.friendstime.ViewOnceViewerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ViewOnceCountdownTimer extends CountDownTimer {
   public final ViewOnceViewerActivity activity;

   public ViewOnceCountdownTimer(long millisInFuture, ViewOnceViewerActivity activity) {
      super(millisInFuture, 1000L);
      this.activity = activity;
   }

   @Override
   public void onFinish() {
      this.activity.finish();
   }

   @Override
   public void onTick(long millisUntilFinished) {
      TextView infoView = this.activity.info;
      // The shown value is millisUntilFinished / 1000 + 1. With 2500 ms left it shows 3, and with
      // exactly 2000 ms left it also shows 3.
      if (infoView != null) {
         // Shows the remaining whole seconds, rounded up
         infoView.setText(this.activity.getString(2131956411, new Object[]{millisUntilFinished / 1000L + 1L}));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("info");
         throw null;
      }
   }
}
