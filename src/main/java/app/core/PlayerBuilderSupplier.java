/*
 * Returns the value of one of four static ExoPlayer.Builder methods applied to the stored
 * MediaSource.Factory. The method is chosen by mode: 0 uses j, 1 uses p, 2 uses c, and every other
 * value uses h.
 */
package app.core;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

public final class PlayerBuilderSupplier implements ValueProvider2 {

    public final int mode;
    public final MediaSource.Factory factory;

    public PlayerBuilderSupplier(MediaSource.Factory mediaSourceFactory, int mode) {
        this.mode = mode;
        this.factory = mediaSourceFactory;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0: return ExoPlayer.Builder.j(factory);
            case 1: return ExoPlayer.Builder.p(factory);
            case 2: return ExoPlayer.Builder.c(factory);
            default: return ExoPlayer.Builder.h(factory);
        }
    }
}
