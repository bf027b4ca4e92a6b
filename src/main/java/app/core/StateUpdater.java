/*
 * Puts off one media3 SimpleBasePlayer state-update call until get runs. The type chosen at
 * construction picks which static helper get calls with the stored state and argument.
 */
package app.core;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Size;

public final class StateUpdater implements ValueProvider2 {
    public final int type;
    public final SimpleBasePlayer.State state;
    public final Object argument;

    /**
     * Shortcut for type 5. Here the argument is the player itself, and it is passed before the
     * state.
     */
    public StateUpdater(SimpleBasePlayer simpleBasePlayer, SimpleBasePlayer.State state) {
        this.type = 5;
        this.argument = simpleBasePlayer;
        this.state = state;
    }

    /**
     * The type must match the argument's class, because get casts by type and throws
     * ClassCastException on a mismatch.
     */
    public StateUpdater(SimpleBasePlayer.State state, Object obj, int i) {
        this.type = i;
        this.state = state;
        this.argument = obj;
    }

    @Override
    public final Object get() {
        int i = this.type;
        Object obj = this.argument;
        SimpleBasePlayer.State state = this.state;
        // Types 0 to 6 each expect one argument class. Any other value, including negative ones,
        // falls to the default case, which expects TrackSelectionParameters.
        switch (i) {
            case 0:
                return SimpleBasePlayer.i(state, (Size) obj);
            case 1:
                return SimpleBasePlayer.q(state, (MediaMetadata) obj);
            case 2:
                return SimpleBasePlayer.D(state, (SurfaceHolder) obj);
            case 3:
                return SimpleBasePlayer.b(state, (SurfaceView) obj);
            case 4:
                return SimpleBasePlayer.w(state, (AudioAttributes) obj);
            case 5:
                return SimpleBasePlayer.S((SimpleBasePlayer) obj, state);
            case 6:
                return SimpleBasePlayer.y(state, (PlaybackParameters) obj);
            default:
                return SimpleBasePlayer.M(state, (TrackSelectionParameters) obj);
        }
    }
}
