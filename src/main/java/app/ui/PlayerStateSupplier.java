/*
 * ValueSupplier that defers one static SimpleBasePlayer call taking a player state and one other
 * value. The mode picks the method and the type that the stored source is cast to when get runs. A
 * source of the wrong type for its mode fails with ClassCastException only at get, not when the
 * supplier is built.
 */
package app.ui;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

public final class PlayerStateSupplier implements ValueSupplier {
    public final int mode;
    public final SimpleBasePlayer.State state;
    public final Object source;

    /**
     * Always mode 5: the source is the player itself, which S takes first with the state second,
     * unlike every other mode.
     */
    public PlayerStateSupplier(SimpleBasePlayer source, SimpleBasePlayer.State state) {
        this.mode = 5;
        this.source = source;
        this.state = state;
    }

    /**
     * The argument order differs from the two-argument constructor: state first, then source, then
     * mode.
     */
    public PlayerStateSupplier(SimpleBasePlayer.State state, Object source, int mode) {
        this.mode = mode;
        this.state = state;
        this.source = source;
    }

    @Override
    public final Object get() {
        int mode = this.mode;
        Object source = this.source;
        SimpleBasePlayer.State state = this.state;
        switch (mode) {
            case 0:
                return SimpleBasePlayer.i(state, (Size) source);
            case 1:
                return SimpleBasePlayer.q(state, (MediaMetadata) source);
            case 2:
                return SimpleBasePlayer.D(state, (SurfaceHolder) source);
            case 3:
                return SimpleBasePlayer.b(state, (SurfaceView) source);
            case 4:
                return SimpleBasePlayer.w(state, (AudioAttributes) source);
            case 5:
                return SimpleBasePlayer.S((SimpleBasePlayer) source, state);
            case 6:
                return SimpleBasePlayer.y(state, (PlaybackParameters) source);
            // Mode 7 and any value outside 0 to 6 end up here and need a TrackSelectionParameters
            // source.
            default:
                return SimpleBasePlayer.M(state, (TrackSelectionParameters) source);
        }
    }
}
