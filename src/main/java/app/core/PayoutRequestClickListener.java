/*
 * One click listener serving three buttons chosen by mode. Mode 0 closes the payout request
 * activity, mode 1 validates the entered coin amount and opens a confirmation dialog, and any
 * other mode opens the payout history screen.
 */
package app.core;

import android.content.Intent;
import android.text.Editable;
import android.view.View;

import java.util.Arrays;
import java.util.Locale;

import me.velrator.friendstime.PayoutHistoryActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import app.ui.FtUtils;

public final class PayoutRequestClickListener implements View.OnClickListener {

  public final int mode;
  public final PayoutRequestActivity activity;

  public PayoutRequestClickListener(final PayoutRequestActivity activity, final int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public void onClick(final View view) {
    switch (this.mode) {
      case 0: {
        this.activity.finish();
        return;
      }
      case 1: {
        final SynchronizedLazy effects = ViewEffects.handlerHolder;
        MotionUtils.animatePress(view);
        final Editable text = this.activity.convertInput.getText();
        String input;
        Integer parsed;
        int v;
        // Missing text or a null parse result counts as 0, which fails the minimum check whenever
        // minConvertCoins is above 0.
        if (text != null && (input = text.toString()) != null && (parsed = NumberParser.toIntOrNull(10, input)) != null) {
          v = parsed;
        }
        else {
          v = 0;
        }
        final PayoutRequestActivity activity = this.activity;
        // The checks run in order, minimum, then limit, then multiple of 100, and only the first
        // failure shows a warning. For example, with a minimum of 500 and a limit of 10000, 450
        // fails the minimum, 12000 the limit, and 1250 the step because 1250 % 100 is 50.
        if (v < activity.minConvertCoins) {
          final String string = activity.getString(2131963462, new Object[] { activity.minConvertCoins });
          MessageBanner.showWarning(activity, string);
          return;
        }
        else if (v > activity.convertLimit) {
          final String string2 = activity.getString(2131963464);
          MessageBanner.showWarning(activity, string2);
          return;
        }
        else if (v % 100 != 0) {
          final String string3 = activity.getString(2131963475);
          MessageBanner.showWarning(activity, string3);
          return;
        }
        else {
          final String string4 = activity.getString(2131963454);
          // The locale is fixed to German, so any decimal in the text uses a comma whatever the
          // device locale. The two arguments are the coin count and v * coinRate, for example 1500
          // and 15.0 at a rate of 0.01.
          final Locale german = Locale.GERMAN;
          final String string5 = activity.getString(2131963450);
          final double m = activity.coinRate;
          final Object[] array = new Object[] { v, v * m };
          final String format = String.format(german, string5, Arrays.copyOf(array, 2));
          final String string6 = activity.getString(2131963449);
          // The dialog receives an ActivityAction3 built from the activity, the validated amount
          // and 10.
          FtUtils.showOptionsDialog(activity, string4, format, string6, activity.getString(2131951925), "", false, false, null, new ActivityAction3(activity, v, 10), 448);
        }
        return;
      }
      default: {
        // If the history activity cannot be started, the exception is swallowed and the click does
        // nothing.
        try {
          this.activity.startActivity(new Intent(this.activity, PayoutHistoryActivity.class));
        }
        catch (Exception expr) {}
        return;
      }
    }
  }
}
