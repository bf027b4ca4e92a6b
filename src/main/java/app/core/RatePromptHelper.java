/*
 * Decides, at most once per process, whether to start the rating prompt work, keeping its counters
 * in the "ft_rate" preferences. The start count and first-seen time are updated before any opt-out
 * check, so every app start is counted. The work then runs on a new thread only if all of these
 * hold: the user has neither declined nor rated, has started the app at least five times over at
 * least seven days, has had no hint in the last 90 days, and has a non-blank auth token.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MainActivity;
import app.ui.TaskRunnable;

public abstract class RatePromptHelper {

    public static volatile boolean ratePromptShown;

    public static void showRatePromptIfDue(MainActivity activity) {
        if (ratePromptShown) return;
        ratePromptShown = true;

        SharedPreferences sharedPrefs = activity.getSharedPreferences("ft_rate", 0);
        long now = System.currentTimeMillis();

        if (sharedPrefs.getLong("first_seen", 0L) == 0L) {
            sharedPrefs.edit().putLong("first_seen", now).apply();
        }

        // Example: on the fifth start, eight days after first_seen and with no last_hint stored,
        // every count and time check passes and only the token check remains.
        int starts = sharedPrefs.getInt("starts", 0) + 1;
        sharedPrefs.edit().putInt("starts", starts).apply();

        if (sharedPrefs.getBoolean("never", false)) return;
        if (sharedPrefs.getBoolean("rated", false)) return;
        if (starts < 5) return;

        // apply updates the in-memory preferences at once, so this read sees first_seen even when
        // it was stored moments earlier.
        long firstSeen = sharedPrefs.getLong("first_seen", now);
        if (now - firstSeen < 7 * 24 * 60 * 60 * 1000L) return;

        long lastHint = sharedPrefs.getLong("last_hint", 0L);
        // A last_hint of 0 means no hint was ever recorded, which skips the 90-day cool-down.
        if (lastHint != 0L && now - lastHint < 90L * 24 * 60 * 60 * 1000L) return;

        SessionStore sessionManager = new SessionStore(activity);
        String token = sessionManager.getAuthToken();
        if (token == null || StringsKt.isBlank(token)) return;

        Context appContext = activity.getApplicationContext();
        TaskRunnable task = new TaskRunnable(token, appContext, sharedPrefs, activity, 22);
        new Thread(task).start();
    }
}
