/*
 * Immutable pair of an enabled flag and an int mode; DEFAULT is disabled with mode 0.
 */
package app.core;

public final class ToggleState {
    public static final ToggleState DEFAULT = new ToggleState(false, 0);
    public final boolean enabled;
    public final int mode;

    public ToggleState(boolean enabled, int mode) {
        this.enabled = enabled;
        this.mode = mode;
    }
}
