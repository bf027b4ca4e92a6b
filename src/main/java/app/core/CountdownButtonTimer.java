/*
 * Counts a button down once per second, showing the remaining time as m:ss inside a formatted
 * string, and restores the original text, enabled state and full opacity when the countdown ends.
 */
package app.core;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

public final class CountdownButtonTimer
extends CountDownTimer {
    public final TextView button;
    public final Context context;
    public final String originalText;

    public CountdownButtonTimer(TextView btn, Context ctx, String origText, long millis) {
        // Ticks every 1000 ms for the given total duration.
        super(millis, 1000L);
        this.button = btn;
        this.context = ctx;
        this.originalText = origText;
    }

    /**
     * Re-enables the button; the timer itself never disables it.
     */
    @Override
    public void onFinish() {
        this.button.setText(this.originalText);
        this.button.setEnabled(true);
        this.button.setAlpha(1.0f);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds up so the label never shows 0 early: 61500 ms gives (61500+999)/1000 = 62
        // seconds, formatted as "1:02".
        int seconds = (int)((millisUntilFinished + 999L) / 1000L);
        Locale locale = Locale.US;
        Object[] objectArray = new Object[2];
        objectArray[0] = seconds / 60;
        objectArray[1] = seconds % 60;
        String string = this.context.getString(2131961294, new Object[]{String.format(locale, "%d:%02d", Arrays.copyOf(objectArray, objectArray.length))});
        this.button.setText(string);
    }
}
