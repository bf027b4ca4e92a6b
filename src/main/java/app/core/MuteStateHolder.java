package app.core;

public final class MuteStateHolder {
    public final PeerFactoryHolder state;

    public MuteStateHolder(PeerFactoryHolder state) {
        this.state = state;
    }

    /**
     * Reads the current value of state.disposed on each call. state must be non-null.
     */
    public final boolean isEnabled() {
        return state.disposed;
    }
}
