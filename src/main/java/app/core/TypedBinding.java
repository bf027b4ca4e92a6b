/*
 * Immutable pairing of a Class with the SuspendAction bound to it; it holds no logic.
 */
package app.core;

public final class TypedBinding {
    public final SuspendAction listener;
    public final Class type;

    public TypedBinding(Class type, SuspendAction listener) {
        this.listener = listener;
        this.type = type;
    }
}
