/*
 * Immutable wrapper that holds a single Payload2 reference set at construction.
 */
package app.core;

public final class ValueHolder3 {
    public final Payload2 payload;

    public ValueHolder3(Payload2 payload2) {
        this.payload = payload2;
    }
}
