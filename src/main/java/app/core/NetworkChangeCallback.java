/*
 * Passes Android network changes to NativeCallActivity. onAvailable cancels the pending network
 * watchdog and posts onNetworkAvailable to the activity's handler, together with a flag telling
 * whether the call moved to a different network. onLost logs the loss, records an event with the
 * current peer count and posts NativeCallTask variant 17 to the same handler. currentNetwork is
 * the only state kept here.
 */
package app.core;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.util.Log;

import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.NativeCallActivity;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Stays null until the first onAvailable, and onLost never clears it.
     */
    public Network currentNetwork;
    public final NativeCallActivity activity;

    public NetworkChangeCallback(NativeCallActivity activity) {
        this.activity = activity;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        final NativeCallActivity nativeCallActivity = this.activity;
        Handler handler = nativeCallActivity.handler;
        try {
            NativeCallTask watchdogTask = nativeCallActivity.networkWatchdog;
            if (watchdogTask != null) {
                handler.removeCallbacks(watchdogTask);
            }
            nativeCallActivity.networkWatchdog = null;
            Network network2 = this.currentNetwork;
            // A switch is reported only when a previous network exists and differs. The first
            // network gives false, and so does the same network reported again.
            final boolean z = network2 != null && !network2.equals(network);
            handler.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    nativeCallActivity.onNetworkAvailable(z, NetworkChangeCallback.this, network);
                }
            });
            // The update comes after the post, but the runnable already captured the flag and the
            // new network, so the order does not change what it sees.
            this.currentNetwork = network;
        } catch (Throwable th) {
            // Failures are logged under the activity's tag instead of escaping the callback.
            AppHelpers5.logWarning("onAvailable failed: ", th.getMessage(), nativeCallActivity.tag);
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        NativeCallActivity nativeCallActivity = this.activity;
        String str = nativeCallActivity.tag;
        try {
            Log.w(str, "Network lost — RECONNECTING + Watchdog 28s");
            Map map = Collections.singletonMap("peer_count", nativeCallActivity.peerConnections.size());
            NativeCallActivity.logEvent(nativeCallActivity, "network-lost", null, null, null, null, map, 30);
            nativeCallActivity.handler.post(new NativeCallTask(nativeCallActivity, 17));
        } catch (Throwable th) {
            AppHelpers5.logWarning("onLost failed: ", th.getMessage(), str);
        }
    }
}
