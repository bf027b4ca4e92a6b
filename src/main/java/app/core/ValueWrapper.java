/*
 * Holds one value of any type, fixed at construction, as a PlaceholderBase.
 */
package app.core;

public final class ValueWrapper extends PlaceholderBase {
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }
}
