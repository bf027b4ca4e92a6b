package me.velrator.friendstime;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The host's network as a device that is online reports it: the active network has INTERNET and
 * VALIDATED (Robolectric's default network has neither, and the app then answers its GETs from
 * the cache as offline). Named in robolectric.properties, so every run on the host has it.
 */
@Implements(ConnectivityManager.class)
public class HostNetwork extends ShadowConnectivityManager {

    @Implementation
    @Override
    protected NetworkCapabilities getNetworkCapabilities(Network network) {
        NetworkCapabilities capabilities = super.getNetworkCapabilities(network);
        if (capabilities != null) {
            ShadowNetworkCapabilities shadow = Shadow.extract(capabilities);
            shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadow.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        return capabilities;
    }
}
