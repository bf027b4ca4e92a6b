package app.core;

public final class StateHolder {
    /**
     * Set once at construction; this holder never replaces it.
     */
    public final HeldState value;

    public StateHolder(HeldState state) {
        this.value = state;
    }
}
