/*
 * Applies the outcome of an action to a MainActivity screen: re-enables the pill with its new
 * label, shows a status message in the outcome's color, and on success opens the target. It does
 * nothing once the activity is finishing or destroyed, so running it late cannot touch a dead
 * screen.
 */
package app.core;

import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MainActivity;
import me.velrator.ftui.FtuiPill;

public final class PillUpdater implements Runnable {
   public final MainActivity activity;
   public final FtuiPill pill;
   public final String pillText;
   public final TextView statusView;
   public final String message;
   public final boolean success;
   public final int successColor;
   public final int errorColor;
   public final String target;

   public PillUpdater(MainActivity activity, FtuiPill pill, String pillText, TextView statusView, String message, boolean success, int successColor, int errorColor, String target) {
      super();
      this.activity = activity;
      this.pill = pill;
      this.pillText = pillText;
      this.statusView = statusView;
      this.message = message;
      this.success = success;
      this.successColor = successColor;
      this.errorColor = errorColor;
      this.target = target;
   }

   @Override
   public final void run() {
      MainActivity activity = this.activity;
      FtuiPill pill = this.pill;
      String pillText = this.pillText;
      TextView statusView = this.statusView;
      String message = this.message;
      boolean success = this.success;
      int successColor = this.successColor;
      int errorColor = this.errorColor;
      String target = this.target;
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         pill.setEnabled(true);
         pill.setText(pillText);
         // A null or blank message is replaced by one of two string resources, chosen by success.
         statusView.setText(message == null || StringsKt.isBlank(message) ? activity.getString(success ? 2131962233 : 2131959227) : message);
         statusView.setTextColor(!success ? errorColor : successColor);
         if (success) {
            // Only a successful outcome navigates; the second argument is always null here.
            activity.openTarget(target, null);
         }
      }

   }
}
