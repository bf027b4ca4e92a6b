/*
 * Single-method action that runs against an AppHelpers4 and returns an untyped result.
 */
package app.core;

public interface SuspendAction {
    Object perform(AppHelpers4 helpers);
}
