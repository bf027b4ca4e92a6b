/*
 * Forwards network-type changes from NetworkTypeObserver to one of two bandwidth meters chosen by
 * kind: 0 goes to DefaultBandwidthMeter, any other value to ExperimentalBandwidthMeter.
 */
package app.ui;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthMeterListener implements NetworkTypeObserver.Listener {
    public final int kind;
    /**
     * Held as Object and cast per kind, so a meter whose class does not fit kind fails with
     * ClassCastException on the first callback.
     */
    public final Object meter;

    public BandwidthMeterListener(int kid, Object obj) {
        this.kind = kid;
        this.meter = obj;
    }

    @Override // androidx.media3.common.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int networkType) {
        int i = this.kind;
        Object obj = this.meter;
        switch (i) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) obj, networkType);
                return;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) obj, networkType);
                return;
        }
    }
}
