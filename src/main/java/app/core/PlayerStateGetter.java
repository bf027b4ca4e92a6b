/*
 * Value provider that reads one value out of a captured SimpleBasePlayer.State. The mode picks
 * which static SimpleBasePlayer accessor is called.
 */
package app.core;

import androidx.media3.common.SimpleBasePlayer;

public final class PlayerStateGetter implements ValueProvider2 {
    public final int mode;
    public final SimpleBasePlayer.State state;

    public PlayerStateGetter(SimpleBasePlayer.State state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        SimpleBasePlayer.State state = this.state;
        // Modes 0 to 8 each call their own accessor. Any other mode, including a negative one,
        // falls to the default accessor.
        switch (mode) {
            case 0:
                return SimpleBasePlayer.r(state);
            case 1:
                return SimpleBasePlayer.e(state);
            case 2:
                return SimpleBasePlayer.l0(state);
            case 3:
                return SimpleBasePlayer.k0(state);
            case 4:
                return SimpleBasePlayer.T(state);
            case 5:
                return SimpleBasePlayer.o0(state);
            case 6:
                return SimpleBasePlayer.k(state);
            case 7:
                return SimpleBasePlayer.B(state);
            case 8:
                return SimpleBasePlayer.t(state);
            default:
                return SimpleBasePlayer.h(state);
        }
    }
}
