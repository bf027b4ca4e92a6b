package app.core;

import java.util.concurrent.Callable;

/**
 * Applies the enabled state to the target track unless the gate is stopped
 * or the first track is already disposed.
 */
public final class GatedCallable implements Callable {

    public final MuteStateHolder gate;
    public final TrackHolder computeStart;
    public final TrackHolder time;

    public final boolean enabled;

    public GatedCallable(MuteStateHolder gate, TrackHolder computeStart, TrackHolder time, boolean enabled) {
        this.gate = gate;
        this.computeStart = computeStart;
        this.time = time;
        this.enabled = enabled;
    }

    @Override
    public final Object call() {
        // A stopped gate returns null. A disposed first track returns Unit without touching the
        // target track.
        if (gate.isStopped()) return null;
        TrackHolder recorder = computeStart;
        if (recorder.isDisposed()) {
            return UnitValue.INSTANCE;
        }
        recorder.getTrack();
        // Returns whatever setEnabled returns for the second track.
        return time.getTrack().setEnabled(enabled);
    }
}
