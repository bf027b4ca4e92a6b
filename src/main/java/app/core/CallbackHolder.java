/*
 * Wraps one ViewDependencies reference so it can be passed along as a single object.
 */
package app.core;

public final class CallbackHolder {
    public final ViewDependencies delegate;

    public CallbackHolder(ViewDependencies callback) {
        this.delegate = callback;
    }
}
