/*
 * Wraps one two-argument result callback in a final field, typed as a feature target.
 */
package app.core;

public final class CallbackWrapper extends AppUtils6 implements FeatureTarget {
    public final ResultCallback4 callback;

    public CallbackWrapper(ResultCallback4 callback) {
        this.callback = callback;
    }
}
