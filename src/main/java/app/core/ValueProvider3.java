/*
 * Interface adding a no-argument get to the Function1Like and Action types.
 */
package app.core;

public interface ValueProvider3 extends Function1Like, Action {
    Object get();
}
