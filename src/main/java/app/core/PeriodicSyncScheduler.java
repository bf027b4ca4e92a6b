/*
 * Builds German-language diagnostic text about live location sharing and sends it to logs. The
 * volatile static counters and flags are not written in this class; buildReport reads them
 * together with permissions, device location and power settings, stored precision, notification
 * state and the location service's status. fullReport appends recent diagnostic log lines.
 * logDiagnostics sends the report as one flattened event. logChunked, limited by session role,
 * also sends recent log lines in bounded chunks. Most readings that can throw are wrapped, so a
 * partial report is still produced.
 */
package app.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.Objects;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveLocationService;

/**
 * Diagnosebericht zum Live-Standort: Berechtigungen, Standort- und Stromspar-Zustand,
 * Zaehler der erhaltenen Fixe und Zustand des Standort-Dienstes.
 */
public abstract class PeriodicSyncScheduler {

    /**
     * Volatile, so values written on other threads are visible when a report is built.
     */
    public static volatile String source = "-";
    /**
     * Interval in milliseconds. Zero or less prints as "aus"; otherwise whole seconds, e.g. 30500
     * prints as "30 s".
     */
    public static volatile long gpsInterval = 0L;
    /**
     * A negative bestAccuracy, as in the initial -1, prints as "-". Zero or more prints with an "
     * m" suffix.
     */
    public static volatile int gpsFixes = 0, networkFixes = 0, ftFixes = 0,
            psFixes = 0, bestAccuracy = -1;
    public static volatile String ftSource = "-";
    public static volatile boolean zoneActive = false;
    public static volatile boolean cityOnly = false;
    public static volatile int placeCount = 0;
    /**
     * Compared against SystemClock.elapsedRealtime, so it must come from that clock. The zone
     * shows as active only if it was set under 60000 ms ago, e.g. 45 s ago gives "ja" and 61 s
     * gives "nein".
     */
    public static volatile long zoneStartTime = 0L;
    /** Laeuft der FGS gerade mit dem type="location"? */
    public static volatile boolean fgsLocationActive = false;

    /**
     * German yes/no text used for the boolean values in the report.
     */
    public static final String yesNo(boolean v) { return v ? "ja" : "nein"; }

    public static String buildReport(Context ctx) {
        {
            StringBuilder sb = new StringBuilder();

            // One try covers permissions, location and power state. The first exception stops that
            // section and appends a note, while text already appended stays in place.
            try {
                boolean fine = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
                boolean coarse = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;
                sb.append("FINE=").append(yesNo(fine)).append(" COARSE=").append(yesNo(coarse));
                // Below API 29 the background permission does not exist, so it is shown as n/a.
                boolean bg = true;
                if (Build.VERSION.SDK_INT >= 29) {
                    bg = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            == PackageManager.PERMISSION_GRANTED;
                    sb.append(" Hintergrund-Freigabe=").append(yesNo(bg));
                } else {
                    sb.append(" Hintergrund-Freigabe=n/a");
                }

                Object locationService = ctx.getSystemService(Context.LOCATION_SERVICE);
                // The instanceof check also rejects a null service, in which case the location
                // line is skipped.
                LocationManager lm = locationService instanceof LocationManager
                        ? (LocationManager) locationService : null;
                if (lm != null) {
                    boolean locOn = LocationManagerCompat.isLocationEnabled(lm);
                    sb.append("\nStandort am Geraet an=").append(yesNo(locOn));
                    sb.append(" gps=").append(yesNo(safeProv(lm, LocationManager.GPS_PROVIDER)))
                            .append(" network=").append(yesNo(safeProv(lm, LocationManager.NETWORK_PROVIDER)));
                }

                Object powerService = ctx.getSystemService(Context.POWER_SERVICE);
                PowerManager pm = powerService instanceof PowerManager
                        ? (PowerManager) powerService : null;
                if (pm != null) {
                    sb.append("\nStromsparen=").append(yesNo(pm.isPowerSaveMode()));
                    if (Build.VERSION.SDK_INT >= 28) {
                        // The raw integer mode constant is printed, not a name.
                        sb.append(" locationPowerSaveMode=").append(pm.getLocationPowerSaveMode());
                    }
                    boolean ig = pm.isIgnoringBatteryOptimizations(ctx.getPackageName());
                    sb.append(" Akku-Optimierung ausgenommen=").append(yesNo(ig));
                }
            } catch (Throwable ignored) {
                sb.append(" (Zustand teils nicht lesbar)");
            }

            sb.append("\nQuellen(got)=").append(source).append(" GPS-Takt=")
                    .append(gpsInterval > 0 ? (gpsInterval / 1000) + " s" : "aus");
            sb.append("\nFixe gps/net/ft=").append(gpsFixes).append('/').append(networkFixes)
                    .append('/').append(ftFixes)
                    .append(" ps=").append(psFixes)
                    .append(" beste Genauigkeit=").append(bestAccuracy >= 0 ? bestAccuracy + " m" : "-");
            sb.append("\nft-ortung Quelle=").append(ftSource);
            sb.append("\nprecision=");
            boolean coarsePrecision = false;
            try {
                // Prints coarse only when the stored value is exactly "coarse". A missing
                // preference defaults to exact, and a read error also leaves exact.
                coarsePrecision = ctx.getApplicationContext().getSharedPreferences("ft_liveloc_share", Context.MODE_PRIVATE)
                        .getString("precision", "exact").equals("coarse");
            } catch (Throwable ignored) {}
            sb.append(coarsePrecision ? "coarse" : "exact");
            // Der Zonen-Flag gilt nur eine Minute nach dem letzten Setzen.
            sb.append(" zone_aktiv=").append(yesNo(zoneActive && SystemClock.elapsedRealtime() - zoneStartTime < 60000L));
            sb.append(" city_only=").append(yesNo(cityOnly));
            sb.append(" anzahl_orte=").append(placeCount);
            // Starts as true, so a failed lookup reports notifications as enabled.
            boolean notifOn = true;
            try { notifOn = NotificationManagerCompat.from(ctx).areNotificationsEnabled(); } catch (Throwable ignored) {}
            sb.append(" notifications_enabled=").append(yesNo(notifOn));

            sb.append("\nFGS-Typ location aktiv=").append(yesNo(fgsLocationActive))
                    .append(" SDK=").append(Build.VERSION.SDK_INT)
                    .append(" Hersteller=").append(Build.MANUFACTURER);

            // Zustandstext des Standort-Dienstes selbst.
            sb.append("\n");
            // Stays "Dienst: ?" if reading the instance or its status throws.
            String serviceStatus = "Dienst: ?";
            try {
                LiveLocationService service = LiveLocationService.instance;
                serviceStatus = service != null
                        ? LiveLocationService.statusText(service)
                        : "Dienst: laeuft nicht";
            } catch (Throwable ignored) {}
            sb.append(serviceStatus);

            sb.append("\nAkku-Optimierung ausgenommen: ")
                    .append(yesNo(LocationMapHelper.isBatteryOptimizationIgnored(ctx)));
            // The battery-saver hint and its shell commands are appended only when the helper
            // reports power-save location mode.
            if (LocationMapHelper.isPowerSaveLocationMode(ctx)) {
                sb.append("\nHINWEIS: Der Energiesparmodus schaltet GPS bei dunklem Display ab. ")
                        .append("Nur diese Sperre aufheben (Rest bleibt): USB-Debugging an, dann\n")
                        .append("  adb shell settings put global battery_saver_constants \"location_mode=0\"\n")
                        .append("  rueckgaengig: adb shell settings delete global battery_saver_constants\n")
                        .append("  (nach System-Updates ggf. wiederholen)");
            }
            return sb.toString();
        }
    }

    /**
     * A provider query that throws is reported as off.
     */
    private static boolean safeProv(LocationManager lm, String p) {
        try { return lm.isProviderEnabled(p); } catch (Throwable t) { return false; }
    }

    /**
     * Bericht + die letzten 40 Eintraege des Protokollverlaufs.
     */
    public static String fullReport(Context ctx) {
        String report = buildReport(ctx);
        String log;
        try {
            // A limit of -1 joins all returned lines. On any failure the log part is empty, and
            // the result still ends with the blank-line separator.
            log = CollectionsKt.joinToString(DiagnosticLog.recentLines(40, ctx), "\n", "", "", -1, "...", null);
        } catch (Throwable t) { log = ""; }
        return report + "\n\n" + log;
    }

    /**
     * Gleicher Diagnosetext einzeilig ins Ereignisprotokoll (Tag LiveLocationDiag,
     * hoechstens 950 Zeichen). Faengt selbst alles ab.
     */
    public static void logDiagnostics(Context ctx, String label) {
        try {
            // Newlines become spaces so the event is one line. The label prefix is counted within
            // the 950-character cut.
            String flat = buildReport(ctx).replace('\n', ' ');
            ErrorReporter.reportWithDefaults("LiveLocationDiag", null,
                    StringsKt.take(("[" + label + "] " + flat), 950),
                    "info", null, 18);
        } catch (Throwable ignored) {}
    }

    /**
     * Nur fuer admin/owner/super_admin: Zustandsbericht plus die letzten 30 Protokolleintraege,
     * in hoechstens 4 Stuecken zu je 900 Zeichen.
     */
    public static void logChunked(Context ctx, String label) {
        // The application context is used both for the role check and for the logging below.
        Context appCtx = ctx.getApplicationContext();
        boolean allowed = false;
        try {
            // Any failure while reading the role leaves allowed false, so nothing is logged.
            allowed = CollectionsKt.arrayListOf(new String[]{"admin", "owner", "super_admin"})
                    .contains(new SessionStore(Objects.requireNonNull(appCtx.getApplicationContext())).getRole());
        } catch (Throwable ignored) {}
        if (!allowed) return;
        // The report event is sent first, then the log chunks under the same label.
        logDiagnostics(appCtx, label);
        try {
            String log = CollectionsKt.joinToString(DiagnosticLog.recentLines(30, appCtx), " | ", "", "", -1, "...", null);
            int maxParts = 4;
            // Slices are up to 900 characters each, and at most four are sent. Example: a
            // 2000-character log gives parts of 900, 900 and 200, while 5000 characters send four
            // parts and drop the last 1400.
            for (int i = 0, part = 1; i < log.length() && part <= maxParts; part++) {
                int to = Math.min(log.length(), i + 900);
                String slice = log.substring(i, to);
                ErrorReporter.reportWithDefaults("LiveLocationDiag", null,
                        "[" + label + " log " + part + "] " + slice, "info", null, 18);
                i = to;
            }
        } catch (Throwable ignored) {}
    }
}
