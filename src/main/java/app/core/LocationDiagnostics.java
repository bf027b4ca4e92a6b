/*
 * Builds plain-text reports on live-location sharing and writes them to logcat. buildReport
 * gathers the device, permission, location and power settings, the stored precision, the status
 * code and the last location check. fullReport adds the sharing service's fields, the sizes of its
 * static share collections and the LiveLocationStats counters. logDiagnostics and logChunked write
 * these reports to logcat. The volatile fields are written by other code and only read here, so a
 * report shows whatever values were last stored.
 */
package app.core;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import java.util.Date;
import java.util.List;

import me.velrator.friendstime.LiveLocationService;

/**
 * Text reports on the live-location sharing for the diagnosis screen, support submissions and
 * logcat: the device, the location permissions and settings, the sharing service's state and
 * the upload statistics (LiveLocationStats).
 */
public final class LocationDiagnostics {
    private static final String TAG = "FT-LocDiag";
    /** Logcat cuts longer lines, so the full report is logged in pieces of this size. */
    private static final int CHUNK = 3000;

    /** Whether a location check has run; with recentCheckAt (elapsedRealtime) and its result. */
    public static volatile boolean recentCheck;
    /**
     * Only read while recentCheck is true, so its value means nothing before the first check.
     */
    public static volatile long recentCheckAt;
    public static volatile boolean recentCheckResult;
    /** Source ("ft_quelle" extra) of the last position the service took; "-" for none. */
    public static volatile String ftSource = "-";

    /**
     * All members are static, so the class is never instantiated.
     */
    private LocationDiagnostics() {
    }

    /** The short report: device, permissions, location settings and the status code. */
    public static String buildReport(Context context) {
        StringBuilder out = new StringBuilder();
        out.append("=== FriendsTime Standort-Diagnose ===\n");
        out.append("export=").append(new Date().toString()).append("\n");
        out.append("device=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
            .append(" androidSDK=").append(Build.VERSION.SDK_INT).append("\n");
        // Each probe sits in its own try block, so a failing one drops only its own line and the
        // rest of the report is still built.
        try {
            // isGranted is true when either fine or coarse location is granted. With only coarse
            // granted, the line reads "permission=ok" followed by a missing list holding the fine
            // permission.
            LocationPermissions permissions = LocationPermissions.INSTANCE;
            out.append("permission=").append(permissions.isGranted(context) ? "ok" : "fehlt");
            List<String> missing = permissions.missing(context);
            if (!missing.isEmpty()) {
                out.append(" missing=").append(missing);
            }
            out.append("\n");
        } catch (Throwable ignored) {
        }
        try {
            Object service = context.getSystemService(Context.LOCATION_SERVICE);
            if (service instanceof LocationManager) {
                LocationManager locationManager = (LocationManager) service;
                // LocationManager.isLocationEnabled exists only from API 28, so older devices
                // print "?" in its place.
                out.append("locationEnabled=").append(Build.VERSION.SDK_INT >= 28 ? String.valueOf(locationManager.isLocationEnabled()) : "?")
                    .append(" gps=").append(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                    .append(" network=").append(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)).append("\n");
            }
        } catch (Throwable ignored) {
        }
        try {
            Object service = context.getSystemService(Context.POWER_SERVICE);
            if (service instanceof PowerManager) {
                PowerManager powerManager = (PowerManager) service;
                out.append("powerSave=").append(powerManager.isPowerSaveMode())
                    .append(" batteryOptimizationIgnored=").append(powerManager.isIgnoringBatteryOptimizations(context.getPackageName())).append("\n");
            }
        } catch (Throwable ignored) {
        }
        try {
            // Mode 0 is a private preferences file. "exact" is printed when no precision was ever
            // stored.
            String precision = context.getApplicationContext().getSharedPreferences("ft_liveloc_share", 0).getString("precision", "exact");
            out.append("precision=").append(precision).append("\n");
        } catch (Throwable ignored) {
        }
        try {
            out.append("status=").append(LocationMapHelper.getLocationStatus(context)).append("\n");
        } catch (Throwable ignored) {
        }
        if (recentCheck) {
            // Integer division truncates to whole seconds, so a check 2500 ms ago prints "vor 2s".
            long age = (SystemClock.elapsedRealtime() - recentCheckAt) / 1000L;
            out.append("lastCheck=").append(recentCheckResult ? "ok" : "fail").append(" vor ").append(age).append("s\n");
        }
        return out.toString();
    }

    /** The short report plus the sharing service's state and the upload statistics. */
    public static String fullReport(Context context) {
        // Starts from the short report, so the full report always repeats it first.
        StringBuilder out = new StringBuilder(buildReport(context));
        // LiveLocationStats keeps its times on elapsedRealtime.
        long now = SystemClock.elapsedRealtime();
        out.append("=== Dienst ===\n");
        LiveLocationService service = LiveLocationService.instance;
        // A null instance gives a single service line and skips the service fields. The static
        // collection sizes below are still reported.
        if (service == null) {
            out.append("service=aus\n");
        } else {
            out.append("service=").append(service.serviceActive ? "aktiv" : "inaktiv")
                .append(" running=").append(service.running)
                .append(" sharing=").append(service.sharing)
                .append(" viewers=").append(service.hasViewers).append("\n");
            out.append("energySaving=").append(service.energySaving)
                .append(" strategy=").append(service.strategyActive)
                .append(" battery=").append(service.batteryLevel).append("%\n");
            out.append("sent=").append(service.sentCount)
                .append(" ok=").append(service.successCount)
                .append(" failed=").append(service.failureCount).append("\n");
        }
        out.append("liveShares=").append(LiveLocationService.liveShares.size())
            .append(" requests=").append(LiveLocationService.activeRequests.size())
            .append(" viewing=").append(LiveLocationService.viewingIds.size())
            .append(" paused=").append(LiveLocationService.pausedShares.size()).append("\n");
        out.append("source=").append(ftSource).append("\n");
        out.append("=== Statistik ===\n");
        out.append("lastFix=").append(ago(LiveLocationStats.lastFixTime, now))
            .append(" lastUpload=").append(ago(LiveLocationStats.lastSuccessTime, now))
            .append(" http=").append(LiveLocationStats.lastHttpStatus).append("\n");
        String failReason = LiveLocationStats.lastFailReason;
        // The lastFail line appears only when a reason is stored and is not empty.
        if (failReason != null && failReason.length() > 0) {
            out.append("lastFail=").append(failReason).append("\n");
        }
        // The counters are read one after another, each with get().
        out.append("fixes gps=").append(LiveLocationStats.gpsFixCount.get())
            .append(" network=").append(LiveLocationStats.networkFixCount.get())
            .append(" points=").append(LiveLocationStats.pointCount.get())
            .append(" failed=").append(LiveLocationStats.failedCount.get())
            .append(" buffered=").append(LiveLocationStats.bufferedCount.get()).append("\n");
        return out.toString();
    }

    /** Writes the short report to logcat, marked with the reason (e.g. "start", "+60s"). */
    public static void logDiagnostics(Context context, String reason) {
        // Any failure is swallowed, so logging never throws into the caller.
        try {
            Log.i(TAG, "[" + reason + "]\n" + buildReport(context));
        } catch (Throwable ignored) {
        }
    }

    /** Writes the full report to logcat in pieces, each marked with the reason and its number. */
    public static void logChunked(Context context, String reason) {
        try {
            String report = fullReport(context);
            // Ceiling division: a 7000-character report gives (7000 + 2999) / 3000 = 3 pieces.
            int parts = (report.length() + CHUNK - 1) / CHUNK;
            for (int i = 0; i < parts; i++) {
                // Clamps the last piece to the report's end; with 7000 characters the third piece
                // covers 6000 to 7000.
                int end = Math.min(report.length(), (i + 1) * CHUNK);
                Log.i(TAG, "[" + reason + " " + (i + 1) + "/" + parts + "]\n" + report.substring(i * CHUNK, end));
            }
        } catch (Throwable ignored) {
        }
    }

    /** "12s" style age of an elapsedRealtime time; "-" when it never happened. */
    private static String ago(long time, long now) {
        // A time of 0 or below counts as never. With now = 50000 and time = 38000, the result is
        // "12s".
        return time <= 0 ? "-" : ((now - time) / 1000L) + "s";
    }
}
