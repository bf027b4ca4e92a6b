package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.Request;

public abstract class LocationPinger {
    private static final long PING_INTERVAL_MS = 15 * 60 * 1000L; // 15 Minuten
    public static final SynchronizedLazy registry = new SynchronizedLazy(new ClientFactory2(26));
    public static volatile Context appContext;
    public static volatile long lastPingTime = 0L;
    public static volatile boolean started   = false;
    public static volatile boolean scheduled = false;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final PeriodicTask pingTask = new PeriodicTask(11);

    public static boolean isDeviceLocationEnabled(android.content.Context context) {
        try {
            SharedPreferences uiPrefs = context.getSharedPreferences("ft_prefs", 0);
            return uiPrefs.getBoolean("device_location_in_list", false);
        } catch (Throwable ignored) { return false; }
    }

    public static void sendLocationPing(android.content.Context ctx) {
        String deviceUuid = DeviceRegistry.deviceUuid;
        if (deviceUuid == null) deviceUuid = "";
        SessionManager sess = new SessionManager(ctx);
        if (sess.needsParentalConsent()) return;
        String at = sess.getAuthToken();
        if (at == null || StringsKt.isBlank(deviceUuid)) return;

        Location best = null;
        if (isDeviceLocationEnabled(ctx)) {
            boolean hasFine  = ContextCompat.checkSelfPermission(ctx,
                    "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            boolean hasCoarse = ContextCompat.checkSelfPermission(ctx,
                    "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
            if (hasFine || hasCoarse) {
                Object service = ctx.getSystemService("location");
                LocationManager lm = service instanceof LocationManager
                        ? (LocationManager) service : null;
                if (lm != null) {
                    for (String prov : new String[]{"network", "gps", "passive"}) {
                        try {
                            if (!lm.isProviderEnabled(prov)) continue;
                            Location loc = lm.getLastKnownLocation(prov);
                            if (loc == null) continue;
                            String pv = loc.getProvider();
                            boolean trustedProvider = "gps".equals(pv) || "network".equals(pv) || "".equals(pv);
                            if (!trustedProvider) continue;
                            if (System.currentTimeMillis() - loc.getTime() > 15 * 60 * 1000L) continue;
                            if (best == null || loc.getTime() > best.getTime()) best = loc;
                        } catch (Exception ignored) {}
                    }
                }
            }
        }

        FormBody.Builder form = CommonHelpers.newFormBuilder(null, 1, null, "device_uuid", deviceUuid);
        if (best != null) {
            form.add("lat", String.format(Locale.US, "", best.getLatitude()));
            form.add("lon", String.format(Locale.US, "", best.getLongitude()));
        }
        FormBody body = form.build();
        Request req = DrawableFactory.buildAuthorizedPost("Bearer ", at,
                HttpRequests.newRequestBuilder("https://app.example/ajax/e2ee_device.php?action=ping_location"),
                "Authorization", body);
        new Thread(new ActionRunnable(7, req)).start();
    }

    public static void schedulePing() {
        if (scheduled) return;
        scheduled = true;
        mainHandler.removeCallbacks(pingTask);
        long elapsed = (lastPingTime > 0) ? (SystemClock.elapsedRealtime() - lastPingTime) : Long.MAX_VALUE;
        long delay = elapsed < PING_INTERVAL_MS ? Math.max(PING_INTERVAL_MS - elapsed, 5_000L) : 5_000L;
        mainHandler.postDelayed(pingTask, delay);
    }
}
