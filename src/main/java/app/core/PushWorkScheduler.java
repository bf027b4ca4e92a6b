/*
 * Registers the background push-fetch job with WorkManager as one unique periodic request that
 * needs a network connection. The interval comes from a stored preference.
 */
package app.core;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import me.velrator.friendstime.PushAbrufWorker;

public abstract class PushWorkScheduler {
    public static void schedule(Context context) {
        boolean z = false;
        try {
            // A missing or unreadable preference counts as false.
            z = context.getApplicationContext().getSharedPreferences("ft_push_wahl", 0).getBoolean("sofort_an", false);
        } catch (Throwable unused) {
        }
        // With the preference on, the period is 360 minutes. With it off, the period is 15
        // minutes, which is WorkManager's minimum periodic interval.
        long j2 = z ? 360L : 15L;
        try {
            PeriodicWorkRequest periodicWorkRequestBuild = new PeriodicWorkRequest.Builder(PushAbrufWorker.class, j2, TimeUnit.MINUTES).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build();
            WorkManager.Companion companion = WorkManager.Companion;
            Context applicationContext = context.getApplicationContext();
            applicationContext.getClass();
            // UPDATE keeps an existing job under "ft_push_abruf" and applies the new interval to
            // it. Any failure while building or enqueuing is swallowed.
            companion.getInstance(applicationContext).enqueueUniquePeriodicWork("ft_push_abruf", ExistingPeriodicWorkPolicy.UPDATE, periodicWorkRequestBuild);
        } catch (Throwable unused2) {
        }
    }
}
