/*
 * Supplies a single value on demand through get(), typed only as Object.
 */
package app.core;

public interface PlayerStateSupplier {
    Object get();
}
