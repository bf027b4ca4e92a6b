/*
 * Mutable box around one int, letting code share and update a value by reference.
 */
package app.core;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
