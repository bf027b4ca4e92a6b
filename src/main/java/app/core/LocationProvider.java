package app.core;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.CancellationSignal;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * One position for a screen that needs "where am I now": a cached fix that is young enough, else
 * one fresh fix from the best enabled provider, with a time limit.
 */
public final class LocationProvider {

    private LocationProvider() {
    }

    /**
     * Hands the newest cached fix not older than maxAgeMillis to onFix, or waits for one fresh fix
     * up to timeoutMillis. onFail runs when location is not permitted, no provider is enabled or
     * the wait times out. Exactly one of the two runs, always on the main thread.
     */
    public static void ensureFreshFix(Activity activity, long maxAgeMillis, long timeoutMillis,
            Function2<? super Double, ? super Double, Unit> onFix, Function0<Unit> onFail) {
        Handler main = new Handler(Looper.getMainLooper());
        AtomicBoolean done = new AtomicBoolean(false);
        if (!LocationPermissions.isGranted(activity)) {
            main.post(() -> { if (done.compareAndSet(false, true)) onFail.invoke(); });
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            main.post(() -> { if (done.compareAndSet(false, true)) onFail.invoke(); });
            return;
        }
        Location cached = null;
        for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location last = manager.getLastKnownLocation(name);
                if (last == null) continue;
                long ageMs = (SystemClock.elapsedRealtimeNanos() - last.getElapsedRealtimeNanos()) / 1_000_000L;
                if (ageMs > maxAgeMillis) continue;
                if (cached == null || last.getTime() > cached.getTime()) cached = last;
            } catch (Throwable ignored) {
                // A provider that is missing or refuses counts as having no fix.
            }
        }
        if (cached != null) {
            final Location fix = cached;
            main.post(() -> {
                if (done.compareAndSet(false, true)) onFix.invoke(fix.getLatitude(), fix.getLongitude());
            });
            return;
        }
        String provider = null;
        for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(name)) {
                    provider = name;
                    break;
                }
            } catch (Throwable ignored) {
            }
        }
        if (provider == null) {
            main.post(() -> { if (done.compareAndSet(false, true)) onFail.invoke(); });
            return;
        }
        CancellationSignal signal = new CancellationSignal();
        main.postDelayed(() -> {
            if (done.compareAndSet(false, true)) {
                signal.cancel();
                onFail.invoke();
            }
        }, timeoutMillis);
        try {
            LocationManagerCompat.getCurrentLocation(manager, provider, signal,
                    ContextCompat.getMainExecutor(activity), location -> {
                        if (!done.compareAndSet(false, true)) return;
                        if (location != null) {
                            onFix.invoke(location.getLatitude(), location.getLongitude());
                        } else {
                            onFail.invoke();
                        }
                    });
        } catch (SecurityException e) {
            main.post(() -> { if (done.compareAndSet(false, true)) onFail.invoke(); });
        }
    }
}
