/*
 * Holds two parallel arrays of equal length, values and their ContextSlot types, for an owning
 * ContextChain, plus a mutable count that starts at zero.
 */
package app.core;

public final class ArgumentBuffer {

    public final ContextChain owner;
    public final Object[] values;
    public final ContextSlot[] types;
    public int count;

    public ArgumentBuffer(int size, ContextChain owner) {
        this.owner = owner;
        values = new Object[size];
        types = new ContextSlot[size];
    }
}
