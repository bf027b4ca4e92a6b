/*
 * Callable that does track work only while the mute-state condition is not enabled. When the
 * condition is enabled it returns null, so callers can tell a skipped call from one that ran. Mode
 * 0 disposes the second holder's track when the first holder is not disposed. Any other mode
 * returns whether that track is enabled, or false when the first holder is already disposed.
 */
package app.core;

import java.util.concurrent.Callable;

public final class ConditionalCallable implements Callable {
    public final int mode;
    public final MuteStateHolder condition;
    public final TrackHolder first;
    public final TrackHolder second;

    public ConditionalCallable(MuteStateHolder condition, TrackHolder first, TrackHolder second, int mode) {
        this.mode = mode;
        this.condition = condition;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        return switch (this.mode) {
            case 0 -> {
                // Mode 0 returns the unit value when the condition allows the work, even if the
                // first holder was disposed and nothing was done.
                if (!this.condition.isEnabled()) {
                    if (!this.first.isDisposed()) {
                        this.first.getTrack();
                        this.second.getTrack().dispose();
                    }
                    yield UnitValue.INSTANCE;
                }
                else {
                    yield null;
                }
            }
            default -> {
                // A Boolean result comes only from this branch, and null still means the condition
                // was enabled.
                if (!this.condition.isEnabled()) {
                    if (this.first.isDisposed()) {
                        yield false;
                    }
                    else {
                        this.first.getTrack();
                        yield this.second.getTrack().enabled();
                    }
                }
                else{
                    yield null;
                }
            }
        };
    }
}
