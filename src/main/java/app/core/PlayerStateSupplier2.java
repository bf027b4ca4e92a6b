/*
 * Deferred call that passes the stored player State and index to one of three static
 * SimpleBasePlayer helpers, chosen by kind.
 */
package app.core;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateSupplier2 implements ValueProvider2 {
    public final int kind;
    public final SimpleBasePlayer.State state;
    public final int index;

    public PlayerStateSupplier2(SimpleBasePlayer.State state, int index, int kind) {
        this.kind = kind;
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return SimpleBasePlayer.P(state, index);
            case 1:
                return SimpleBasePlayer.J(state, index);
            // Any kind other than 0 or 1 falls back to the z helper.
            default:
                return SimpleBasePlayer.z(state, index);
        }
    }
}
