/*
 * Keeps the static state in NetworkMonitor (the active network, the validated flag and the
 * wifi-or-ethernet flag) in step with network callbacks, and posts a PeriodicTask to its main
 * handler for each kind of change. Each handler catches all throwables, logging or ignoring them,
 * so no callback throws back to the system.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

public final class NetworkMonitorCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onAvailable(Network network) {
        boolean changed;
        Network previous;
        try {
            Network previous2 = NetworkMonitor.activeNetwork;
            // A change counts only when a different network replaces a known one. For example, the
            // first network after none, or the same network reported again, posts task 13, while a
            // switch from one network to another posts task 12.
            if (previous2 == null || previous2.equals(network)) {
                changed = false;
            } else {
                changed = true;
            }
            NetworkMonitor.activeNetwork = network;
            NetworkMonitor.validated = true;
            if (changed) {
                previous = previous2;
            } else {
                previous = null;
            }
            if (previous != null) {
                NetworkMonitor.mainHandler.post(new PeriodicTask((int) 12));
            } else {
                NetworkMonitor.mainHandler.post(new PeriodicTask((int) 13));
            }
        } catch (Throwable t) {
            StringBuilders.log("onAvailable failed: ", t.getMessage(), "NetworkMonitor");
        }
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        try {
            // The flag is recomputed from whichever network reports new capabilities, and a
            // failure leaves the old value in place.
            NetworkMonitor.wifiOrEthernet = caps.hasTransport(1) || caps.hasTransport(3);
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onLost(Network network) {
        try {
            // Only the loss of the recorded active network clears the state and posts task 14, so
            // losing any other network is ignored.
            if (network.equals(NetworkMonitor.activeNetwork)) {
                NetworkMonitor.activeNetwork = null;
                NetworkMonitor.validated = false;
                NetworkMonitor.wifiOrEthernet = false;
                Log.w("NetworkMonitor", "Default-Netz verloren: " + network);
                NetworkMonitor.mainHandler.post(new PeriodicTask((int) 14));
            }
        } catch (Throwable t) {
            StringBuilders.log("onLost failed: ", t.getMessage(), "NetworkMonitor");
        }
    }
}
