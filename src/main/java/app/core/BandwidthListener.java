/*
 * Forwards network type changes from NetworkTypeObserver to a bandwidth meter: kind 0 passes the
 * new type to DefaultBandwidthMeter.a, and any other kind passes it to
 * ExperimentalBandwidthMeter.a.
 */
package app.core;

import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.exoplayer.upstream.experimental.ExperimentalBandwidthMeter;

public final class BandwidthListener implements NetworkTypeObserver.Listener {
    public final int kind;
    /**
     * For kind 0 target must be a DefaultBandwidthMeter, and for any other kind an
     * ExperimentalBandwidthMeter; otherwise the cast throws ClassCastException.
     */
    public final Object target;

    public BandwidthListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.media3.common.util.NetworkTypeObserver.Listener
    public final void onNetworkTypeChanged(int i) {
        switch (this.kind) {
            case 0:
                DefaultBandwidthMeter.a((DefaultBandwidthMeter) this.target, i);
                return;
            default:
                ExperimentalBandwidthMeter.a((ExperimentalBandwidthMeter) this.target, i);
                return;
        }
    }
}
