/*
 * Supplies a value from one of two static ExoPlayer.Builder methods, each given the stored
 * TrackSelector: kind 0 uses s and any other kind uses m.
 */
package app.core;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.TrackSelector;

public final class ExoPlayerSupplier implements PlayerStateSupplier {
    public final int kind;
    public final TrackSelector trackSelector;

    public ExoPlayerSupplier(TrackSelector trackSelector, int kind) {
        this.kind = kind;
        this.trackSelector = trackSelector;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.s(this.trackSelector);
            default:
                return ExoPlayer.Builder.m(this.trackSelector);
        }
    }
}
