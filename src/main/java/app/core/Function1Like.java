/*
 * Adds const and lateinit queries to the Invocable contract.
 */
package app.core;

public interface Function1Like extends Invocable {
    boolean isConst();
    boolean isLateinit();
}
