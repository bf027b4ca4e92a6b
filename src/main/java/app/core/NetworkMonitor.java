/*
 * Process-wide network state kept in static volatile fields. The singleton's start registers a
 * default-network callback once and seeds the fields from the current active network;
 * NetworkMonitorCallback is the registered receiver of later changes.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

public final class NetworkMonitor {

    /**
     * Set here to true when the active network has the INTERNET capability.
     */
    public static volatile boolean validated;
    public static volatile Network activeNetwork;
    public static volatile boolean wifiOrEthernet;
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
    public static volatile boolean initialized;

    /**
     * Wirft nie: schlaegt etwas fehl, landet nur eine Warnung im Log.
     */
    public final synchronized void start(Context ctx) {
        // Synchronized, so concurrent callers cannot register twice. Once initialized, later calls
        // return at once; if start fails before the flag is set, a later call tries again.
        if (initialized) return;
        try {
            Context appCtx = ctx.getApplicationContext();
            Object mgrObj;
            ConnectivityManager cm;

            mgrObj = appCtx.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The instanceof test also covers a null service.
            cm = (mgrObj instanceof ConnectivityManager) ? (ConnectivityManager) mgrObj : null;
            if (cm == null) {
                Log.w("NetworkMonitor", "ConnectivityManager nicht verfügbar — Monitor inaktiv");
                return;
            }

            // If registration throws, the outer catch logs it and initialized stays false.
            cm.registerDefaultNetworkCallback(new NetworkMonitorCallback());

            // Aktuellen Zustand übernehmen.
            try {
                Network network = cm.getActiveNetwork();
                activeNetwork = network;
                NetworkCapabilities caps =
                        network != null ? cm.getNetworkCapabilities(network) : null;
                // With no network or no capabilities, both flags become false.
                validated = caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                wifiOrEthernet = caps != null
                        && (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
            } catch (Throwable ignored) { }

            // Set even when seeding failed, so seeding is not retried.
            initialized = true;
        } catch (Throwable outer) {
            Log.w("NetworkMonitor", "init failed: " + outer.getMessage());
        }
    }
}
