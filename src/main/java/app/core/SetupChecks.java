/*
 * Answers two questions for each setup step: whether it applies on the running Android version,
 * and whether the device already meets it. isApplicable limits only BACKGROUND (API 28 and up) and
 * ACTIVITY (API 29 and up). isDone reads the notification manager, PowerManager, ActivityManager
 * or the permission state anew on each call. isDone leans toward done: a missing system service,
 * an older Android version or any thrown error all report the step as satisfied.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * The device setup checks (notifications, battery optimisation, power saver, background
 * restriction, activity recognition): whether a step applies to this Android version and
 * whether the device already satisfies it.
 */
public final class SetupChecks {
    private SetupChecks() {
    }

    /** Background restriction exists from Android 9, the activity permission from Android 10. */
    public static boolean isApplicable(Context context, SetupStep step) {
        switch (step) {
            case BACKGROUND:
                return Build.VERSION.SDK_INT >= 28;
            case ACTIVITY:
                return Build.VERSION.SDK_INT >= 29;
            default:
                return true;
        }
    }

    public static boolean isDone(Context context, SetupStep step) {
        try {
            switch (step) {
                case NOTIFICATIONS:
                    return NotificationManagerCompat.from(context).areNotificationsEnabled();
                case BATTERY: {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // A null PowerManager counts as done, so a step that cannot be checked does
                    // not show as pending.
                    return pm == null || pm.isIgnoringBatteryOptimizations(context.getPackageName());
                }
                case SAVER: {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    // Done only while power saver is off; switching it on makes the step pending
                    // again.
                    return pm == null || !pm.isPowerSaveMode();
                }
                case BACKGROUND: {
                    // isBackgroundRestricted exists from API 28, so older versions count as done,
                    // matching isApplicable.
                    if (Build.VERSION.SDK_INT < 28) return true;
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    return am == null || !am.isBackgroundRestricted();
                }
                case ACTIVITY:
                    return Build.VERSION.SDK_INT < 29 || ContextCompat.checkSelfPermission(context,
                            "android.permission.ACTIVITY_RECOGNITION") == PackageManager.PERMISSION_GRANTED;
                default:
                    return true;
            }
        } catch (Throwable t) {
            // Any failure, such as a SecurityException, is reported as done.
            return true;
        }
    }
}
