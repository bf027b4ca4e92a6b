/*
 * Deferred supplier that captures a SimpleBasePlayer state and a playWhenReady flag. When get is
 * called, it passes both to one of four static SimpleBasePlayer methods chosen by mode.
 */
package app.core;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier implements ValueSupplier {
    public final int mode;
    public final SimpleBasePlayer.State state;
    public final boolean playWhenReady;

    public PlayerStateSupplier(SimpleBasePlayer.State state, boolean z, int i) {
        this.mode = i;
        this.state = state;
        this.playWhenReady = z;
    }

    @Override
    public final Object get() {
        // Modes 0 to 2 each pick a fixed method; any other value falls through to the last branch.
        switch (this.mode) {
            case 0:
                return SimpleBasePlayer.b0(this.state, this.playWhenReady);
            case 1:
                return SimpleBasePlayer.a0(this.state, this.playWhenReady);
            case 2:
                return SimpleBasePlayer.n0(this.state, this.playWhenReady);
            default:
                return SimpleBasePlayer.m0(this.state, this.playWhenReady);
        }
    }
}
