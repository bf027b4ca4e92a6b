/*
 * Carries one object, which may be null, in a final field.
 */
package app.core;

public final class ValueWrapper2 extends PlaceholderBase {
    public final Object value;

    public ValueWrapper2(Object obj) {
        this.value = obj;
    }
}
