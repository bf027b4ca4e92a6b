package app.core;

public final class MuteStateHolder {
    public final MuteState state;

    public MuteStateHolder(MuteState state) {
        this.state = state;
    }

    /**
     * Reads the current value of state.enabled on each call. state must be non-null.
     */
    public final boolean isEnabled() {
        return state.enabled;
    }
}
