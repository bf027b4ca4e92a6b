/*
 * Passes location callbacks on to LiveLocationService: each new fix goes to onLocationUpdate, and
 * each provider being turned off or on becomes a German status line for logStatus.
 */
package app.core;

import android.location.Location;

import androidx.core.location.LocationListenerCompat;

import me.velrator.friendstime.LiveLocationService;

public final class LiveLocationListener implements LocationListenerCompat {

    /**
     * Chooses the switch branch in every callback; any value other than 0 takes the default
     * branch.
     */
    public final int kind;

    public final LiveLocationService service;

    public LiveLocationListener(LiveLocationService liveLocationService, int i) {
        this.kind = i;
        this.service = liveLocationService;
    }

    @Override // androidx.core.location.LocationListenerCompat
    public final void onLocationChanged(Location location) {
        switch (this.kind) {
            case 0:
                // getClass on a null fix throws NullPointerException before the service is
                // reached.
                location.getClass();
                this.service.onLocationUpdate(location);
                return;
            default:
                location.getClass();
                this.service.onLocationUpdate(location);
                return;
        }
    }

    @Override // androidx.core.location.LocationListenerCompat
    public final void onProviderDisabled(String str) {
        switch (this.kind) {
            case 0:
                str.getClass();
                // The status line ends with the provider name, so turning off GPS logs
                // Standort-Quelle abgeschaltet: gps.
                this.service.logStatus("Standort-Quelle abgeschaltet: ".concat(str));
                return;
            default:
                str.getClass();
                this.service.logStatus("Standort-Quelle abgeschaltet: ".concat(str));
                return;
        }
    }

    @Override // androidx.core.location.LocationListenerCompat
    public final void onProviderEnabled(String str) {
        switch (this.kind) {
            case 0:
                str.getClass();
                // The same pattern applies when a provider comes back on, for example
                // Standort-Quelle wieder an: network.
                this.service.logStatus("Standort-Quelle wieder an: ".concat(str));
                return;
            default:
                str.getClass();
                this.service.logStatus("Standort-Quelle wieder an: ".concat(str));
                return;
        }
    }
}
