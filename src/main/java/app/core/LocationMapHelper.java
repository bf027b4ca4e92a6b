/*
 * Diagnoses why live location sharing may be degraded and sends the user to the matching system
 * screen. getLocationStatus runs a fixed sequence of checks and returns the code of the first one
 * that fails. The checks cover permission, stored precision, a recent diagnostic result, location
 * and GPS switches, battery saver, notifications and battery optimization. openLocationSettings
 * switches on that same code. The power-manager helpers feed both paths, the vendor component list
 * feeds openAutoStartSettings, and two SharedPreferences files are shared with other code through
 * their key names.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.ArraysKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveLocationResumeReceiver;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;

public abstract class LocationMapHelper {
    /**
     * True only when battery saver is on, the device runs API 28 or later, and the location
     * power-save mode is 1 or 2. Any other mode, a missing PowerManager or any thrown error gives
     * false.
     */
    public static boolean isPowerSaveLocationMode(Context context) {
        // Dereferences the argument so a null context throws here, before the try block that would
        // otherwise swallow the failure and return false.
        context.getClass();
        try {
            Object systemService = context.getSystemService("power");
            PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            if (powerManager != null && Build.VERSION.SDK_INT >= 28 && powerManager.isPowerSaveMode()) {
                if (powerManager.getLocationPowerSaveMode() != 1) {
                    if (powerManager.getLocationPowerSaveMode() == 2) {
                        return true;
                    }
                    return false;
                }
                return true;
            }
            return false;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Defaults to true: a missing PowerManager or any error counts as exempt, so getLocationStatus
     * then cannot report status 4. Only an explicit false from isIgnoringBatteryOptimizations
     * returns false.
     */
    public static boolean isBatteryOptimizationIgnored(Context context) {
        context.getClass();
        try {
            Object systemService = context.getSystemService("power");
            PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                return false;
            }
        } catch (Throwable unused) {
        }
        return true;
    }

    /**
     * Matches substrings of the lower-cased Build.MANUFACTURER against brand groups; the first
     * matching group wins. Its components come back in the order openAutoStartSettings tries them,
     * and unknown manufacturers get an empty list.
     */
    public static List getAutoStartComponents() {
        String str = Build.MANUFACTURER;
        String lowerCase = str.toLowerCase(Locale.ROOT);
        if (StringsKt.contains(lowerCase, "xiaomi", false) || StringsKt.contains(lowerCase, "redmi", false) || StringsKt.contains(lowerCase, "poco", false)) {
            return ArraysKt.asList(new ComponentName[]{new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"), new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")});
        }
        if (StringsKt.contains(lowerCase, "huawei", false) || StringsKt.contains(lowerCase, "honor", false)) {
            return ArraysKt.asList(new ComponentName[]{new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"), new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity")});
        }
        if (StringsKt.contains(lowerCase, "samsung", false)) {
            return ArraysKt.asList(new ComponentName[]{new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.battery.ui.BatteryActivity"), new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity")});
        }
        // The OPPO and realme test is inverted: when neither matches, the remaining brands are
        // checked inside this block, and a match falls through to the pair returned at the end.
        if (!StringsKt.contains(lowerCase, "oppo", false) && !StringsKt.contains(lowerCase, "realme", false)) {
            if (StringsKt.contains(lowerCase, "oneplus", false)) {
                return CollectionsKt.listOf(new ComponentName("com.oneplus.security", "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));
            }
            if (StringsKt.contains(lowerCase, "vivo", false) || StringsKt.contains(lowerCase, "iqoo", false)) {
                return ArraysKt.asList(new ComponentName[]{new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"), new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")});
            }
            return EmptyListHolder.INSTANCE;
        }
        return ArraysKt.asList(new ComponentName[]{new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"), new ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity")});
    }

    /**
     * Launches the first candidate component that starts without throwing, passing this package's
     * name and label as extras; a missing or refused component is skipped silently. If every
     * candidate fails or the list is empty, the app's details page is opened, and a failure there
     * is swallowed too.
     */
    public static void openAutoStartSettings(Activity activity) {
        activity.getClass();
        Iterator<ComponentName> it = ((List<ComponentName>) getAutoStartComponents()).iterator();
        while (it.hasNext()) {
            try {
                activity.startActivity(new Intent().setComponent(it.next()).putExtra("package_name", activity.getPackageName()).putExtra("package_label", activity.getString(R.string.app_name)));
                return;
            } catch (Throwable unused) {
            }
        }
        try {
            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())));
        } catch (Throwable unused2) {
        }
    }

    /**
     * Acts on the code from getLocationStatus: 1 permission, 2 location settings, 3 battery saver,
     * 4 battery-optimization exemption, 5 resets stored precision to exact, 6 notification
     * settings. Codes 0, 7 and 8 reach the default branch and do nothing, and the outer catch
     * hides any failure.
     */
    public static void openLocationSettings(Activity activity) {
        try {
            switch (getLocationStatus(activity)) {
                case 1:
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("ft_live_acc", 0);
                    int i = sharedPreferences.getInt("asked", 0);
                    // The permission dialog is requested at most once, and only on API 31 or
                    // later. The first call stores asked=1 and requests both permissions; every
                    // later call, or any call on older releases, opens the app details page
                    // instead.
                    if (i >= 1 || Build.VERSION.SDK_INT < 31) {
                        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())));
                    } else {
                        sharedPreferences.edit().putInt("asked", i + 1).apply();
                        // The outcome arrives through the activity's permission-result callback
                        // with request code 7412.
                        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 7412);
                    }
                    break;
                case 2:
                    activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    break;
                case 3:
                    try {
                        activity.startActivity(new Intent("android.settings.BATTERY_SAVER_SETTINGS"));
                    } catch (Throwable unused) {
                        try {
                            activity.startActivity(new Intent("android.settings.SETTINGS"));
                        } catch (Throwable unused2) {
                        }
                    }
                    break;
                case 4:
                    // Tries the direct exemption prompt for this package, then the exemption list,
                    // then general settings; each step runs only if the previous one threw.
                    Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", Uri.parse("package:" + activity.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (Throwable unused3) {
                        try {
                            activity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                        } catch (Throwable unused4) {
                            try {
                                activity.startActivity(new Intent("android.settings.SETTINGS"));
                            } catch (Throwable unused5) {
                            }
                        }
                    }
                    break;
                case 5:
                    // Storing exact clears the coarse condition that makes getLocationStatus
                    // return 5, so the next check moves on to the later tests.
                    activity.getApplicationContext().getSharedPreferences("ft_liveloc_share", 0).edit().putString("precision", "exact").apply();
                    // A running share picks up the new precision with fresh location requests.
                    LiveLocationService service = LiveLocationService.instance;
                    if (service != null) {
                        service.mainHandler.post(service::refreshLocationRequests);
                    }
                    break;
                case 6:
                    try {
                        activity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
                    } catch (Throwable unused6) {
                        try {
                            activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName())));
                        } catch (Throwable unused7) {
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Throwable unused8) {
        }
    }

    /**
     * Returns the first match in this order: 0 when hasLocationPermission is false, 5 for stored
     * coarse precision, 7 or 8 from a fresh diagnostic check, 1 without fine permission, 2 when
     * location or an existing GPS provider is off, 3 for location-restricting battery saver, 6 for
     * blocked notifications, 4 without exemption, else 0. Example: permission helper true,
     * precision exact, no recent check, fine not granted gives 1.
     */
    public static int getLocationStatus(Context context) {
        int i;
        if (!LocationPermissions.hasLocationPermission(context)) {
            return 0;
        }
        // An unreadable preference counts as not coarse, so the checks continue.
        boolean zEquals = false;
        try {
            zEquals = "coarse".equals(context.getApplicationContext().getSharedPreferences("ft_liveloc_share", 0).getString("precision", "exact"));
        } catch (Throwable unused) {
        }
        if (zEquals) {
            return 5;
        }
        // A check result younger than one minute takes precedence over the live state.
        if (LocationDiagnostics.recentCheck && SystemClock.elapsedRealtime() - LocationDiagnostics.recentCheckAt < 60000L) {
            if (LocationDiagnostics.recentCheckResult) {
                i = 1;
            } else {
                i = 2;
            }
        } else {
            i = 0;
        }
        if (i == 1) {
            return 7;
        }
        if (i == 2) {
            return 8;
        }
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return 1;
        }
        try {
            Object systemService = context.getSystemService("location");
            LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
            if (locationManager != null) {
                // GPS is required only when the device lists a gps provider; without one, the
                // overall location switch alone decides.
                boolean zContains = locationManager.getAllProviders().contains("gps");
                if (!LocationManagerCompat.isLocationEnabled(locationManager) || (zContains && !locationManager.isProviderEnabled("gps"))) {
                    return 2;
                }
                try {
                    Object systemService2 = context.getSystemService("power");
                    if (!(systemService2 instanceof PowerManager)) {
                        systemService2 = null;
                    }
                    PowerManager powerManager = (PowerManager) systemService2;
                    // Unlike isPowerSaveLocationMode, any non-zero location power-save mode counts
                    // here; errors in this block are ignored and checking continues.
                    if (powerManager != null && powerManager.isPowerSaveMode() && Build.VERSION.SDK_INT >= 28 && powerManager.getLocationPowerSaveMode() != 0) {
                        return 3;
                    }
                } catch (Throwable unused2) {
                }
                // A failed query counts as enabled, so status 6 needs an explicit false;
                // notifications are checked before battery optimization, so with both off the
                // result is 6.
                boolean z = true;
                try {
                    z = NotificationManagerCompat.from(context).areNotificationsEnabled();
                } catch (Throwable unused3) {
                }
                return !z ? 6 : !isBatteryOptimizationIgnored(context) ? 4 : 0;
            }
        } catch (Throwable unused4) {
            // A failure reaching the LocationManager reports 0, the same code as all clear, as
            // does a null LocationManager.
            return 0;
        }
        return 0;
    }

    /**
     * Posts a one-off notification about battery saver limiting GPS, tracked by the gps_hint_off
     * and gps_hint_shown keys in the ft_live_acc preferences.
     */
    public static void showGpsHintNotification(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ft_live_acc", 0);
        // Only presence is tested, so a key stored as false still ends the call.
        if (sharedPreferences.contains("gps_hint_off") || sharedPreferences.contains("gps_hint_shown")) {
            return;
        }
        if (isPowerSaveLocationMode(context)) {
            try {
                Object systemService = context.getSystemService("notification");
                NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
                if (notificationManager != null) {
                    // On API 26 and later a channel must exist before notify; it is created only
                    // when findChannel returns null, so repeat calls do not recreate it.
                    if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel("live_location_hint") == null) {
                        notificationManager.createNotificationChannel(new NotificationChannel("live_location_hint", context.getString(R.string.notif_channel_livegps), NotificationManager.IMPORTANCE_DEFAULT));
                    }
                    String string2 = context.getString(R.string.liveloc_gpshint_body);
                    // The action button broadcasts the GPSHINT_OFF action to
                    // LiveLocationResumeReceiver; request codes 8 and 9 keep this PendingIntent
                    // and the content one distinct.
                    PendingIntent broadcast = PendingIntent.getBroadcast(context, 8, new Intent(context, (Class<?>) LiveLocationResumeReceiver.class).setAction("me.velrator.friendstime.action.LIVE_LOC_GPSHINT_OFF"), 201326592);
                    // The expanded view appends two adb commands after the localized body, while
                    // the collapsed view shows the body alone.
                    NotificationCompat.Builder actionCat = new NotificationCompat.Builder(context, "live_location_hint").setSmallIcon(R.drawable.ic_stat_ft).setContentTitle(context.getString(R.string.liveloc_gpshint_title)).setContentText(string2).setStyle(new NotificationCompat.BigTextStyle().bigText(string2 + "\n\nadb shell settings put global battery_saver_constants \"location_mode=0\"\nadb shell settings delete global battery_saver_constants")).setCategory("status").setAutoCancel(true).addAction(0, context.getString(R.string.liveloc_gpshint_off), broadcast);
                    Intent launchIntentForPackage = null;
                    try {
                        launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    } catch (Throwable unused) {
                    }
                    if (launchIntentForPackage != null) {
                        actionCat.setContentIntent(PendingIntent.getActivity(context, 9, launchIntentForPackage, 201326592));
                    }
                    // The fixed id 4957 makes a repeat post replace the earlier notification
                    // instead of stacking.
                    notificationManager.notify(4957, actionCat.build());
                    sharedPreferences.edit().putBoolean("gps_hint_shown", true).apply();
                    LiveLocationLog.log(context, "Hinweis gezeigt: Energiesparmodus sperrt GPS bei dunklem Bildschirm (ADB-Weg)");
                }
            } catch (Throwable unused2) {
            }
        }
    }
}
