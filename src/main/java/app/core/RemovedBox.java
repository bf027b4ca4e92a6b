/*
 * Wraps a BaseState as removed, and toString prints it as Removed[state].
 */
package app.core;

public final class RemovedBox {
    public final BaseState value;

    public RemovedBox(BaseState state) {
        this.value = state;
    }

    @Override
    public String toString() {
        return "Removed[" + this.value + ']';
    }
}
