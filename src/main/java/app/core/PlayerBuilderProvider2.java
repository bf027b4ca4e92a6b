/*
 * Supplies an object built from the stored BandwidthMeter, choosing one of three static factory
 * methods by type. Type 0 uses DefaultPreloadManager.Builder, and 1 and every other value use two
 * different ExoPlayer.Builder methods.
 */
package app.core;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.upstream.BandwidthMeter;

public final class PlayerBuilderProvider2 implements PlayerStateSupplier {

    /**
     * Fixed at construction, so every get call takes the same branch.
     */
    public final int type;
    public final BandwidthMeter bandwidthMeter;

    @Override // app.core.PlayerStateSupplier
    public final Object get() {
        switch (this.type) {
            case 0:
                return DefaultPreloadManager.Builder.b(this.bandwidthMeter);
            case 1:
                return ExoPlayer.Builder.t(this.bandwidthMeter);
            default:
                return ExoPlayer.Builder.i(this.bandwidthMeter);
        }
    }

    public PlayerBuilderProvider2(BandwidthMeter bandwidthMeter, int type) {
        this.type = type;
        this.bandwidthMeter = bandwidthMeter;
    }
}
