/*
 * Reacts to lifecycle start and stop events in one of three ways, chosen by kind. Kind 0 tracks
 * whether the whole app is in the foreground and tells AppPresence. Kind 1 cancels a
 * MainActivity's pending refresh on stop. Any other kind times visible sessions through
 * UsageTracker's static fields: onStart stamps startedAt and schedules the tick one minute ahead,
 * and onStop cancels the tick and passes the elapsed time to USAGE. onStart also shows a toast at
 * most once per day when the enabled daily budget has been used up.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import me.velrator.friendstime.FriendstimeApp;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;
import app.core.AppGlobals;
import app.core.PeriodicTask;
import app.core.UsageTracker;
import ft.DialogHelper;
import kotlin.jvm.internal.Intrinsics;

public final class AppLifecycleObserver implements DefaultLifecycleObserver {
    /** Writes the finished sessions into today's wellbeing total (one instance, so its lock orders the writes). */
    private static final DialogHelper USAGE = new DialogHelper();

    /**
     * Chooses the behaviour: 0 for app presence, 1 for a MainActivity, and any other value for
     * usage timing. The context is cast to FriendstimeApp for kind 0 and to MainActivity for kind
     * 1, so it must have that type.
     */
    public final int kind;
    public final Context context;

    public AppLifecycleObserver(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {
        switch (this.kind) {
            case 0:
                // getClass() acts as a null check here; a null owner throws NullPointerException.
                lifecycleOwner.getClass();
                AppGlobals.foreground = true;
                AppPresence.INSTANCE.onForeground((FriendstimeApp) this.context);
                return;
            case 1:
                lifecycleOwner.getClass();
                String str = MainActivity.TAG;
                return;
            default:
                lifecycleOwner.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                boolean active = UsageTracker.enabled;
                UsageTracker.context = this.context.getApplicationContext();
                // Both the session start and the last break are reset to the same monotonic clock
                // reading, so wall-clock changes do not affect the measured time.
                UsageTracker.startedAt = elapsedRealtime;
                UsageTracker.lastBreakTime = elapsedRealtime;
                Handler handler = UsageTracker.handler;
                PeriodicTask tick = UsageTracker.tick;
                // The callback is removed before it is posted, so a second onStart without an
                // onStop still leaves only one pending tick.
                handler.removeCallbacks(tick);
                handler.postDelayed(tick, 60000L);
                // A failure while reading preferences or showing the toast is dropped, so the tick
                // scheduled above stays in place.
                try {
                    Context context = this.context;
                    context.getClass();
                    // Notify once per day when the enabled daily budget has been used up
                    if (context.getSharedPreferences("ft_wellbeing", 0).getBoolean("enabled", false)
                            && DialogHelper.todayMinutes(context) >= context.getSharedPreferences("ft_wellbeing", 0).getInt("budget", 60)
                            && !Intrinsics.areEqual(context.getSharedPreferences("ft_wellbeing", 0).getString("goal_notified_date", ""), DialogHelper.todayDateString())) {
                        // Today's date is stored before the toast is shown. Later starts on the
                        // same day then fail the date check; for example, with the default budget
                        // of 60 and 75 minutes used, the toast appears only once that day.
                        context.getSharedPreferences("ft_wellbeing", 0).edit().putString("goal_notified_date", DialogHelper.todayDateString()).apply();
                        String string = context.getString(R.string.wellbeing_goal_reached_toast);
                        string.getClass();
                        ToastHelper.show(context, string, null, 0L, 12);
                    }
                } catch (Throwable th) {
                }
                return;
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        int i = this.kind;
        lifecycleOwner.getClass();
        switch (i) {
            case 0:
                AppGlobals.foreground = false;
                AppPresence.onBackground();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.context;
                // Stops the pending refresh while the activity is not visible.
                mainActivity.mainHandler.removeCallbacks(mainActivity.refreshRunnable);
                return;
            default:
                UsageTracker.handler.removeCallbacks(UsageTracker.tick);
                long j = UsageTracker.startedAt;
                // startedAt is zeroed before recording, so a repeated onStop, or one with no
                // onStart, sees 0 and records nothing. Example: a start at 1,000,000 ms and a stop
                // at 1,300,000 ms pass 300,000 ms to recordWellbeingTime.
                UsageTracker.startedAt = 0L;
                if (j > 0) {
                    try {
                        Context context = this.context;
                        context.getClass();
                        USAGE.recordWellbeingTime(context, SystemClock.elapsedRealtime() - j);
                    } catch (Throwable th) {
                    }
                }
                return;
        }
    }
}
