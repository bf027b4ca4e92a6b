/*
 * Supplier-style interface whose single method returns an Object on demand.
 */
package app.core;

public interface ValueSource {
    Object get();
}
