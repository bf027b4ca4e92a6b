/*
 * Holds the non-null Throwable a future failed with; FAILURE is one shared instance with a fixed
 * message.
 */
package app.core;

public final class FailureHolder {
    public static final FailureHolder FAILURE = new FailureHolder(new LightweightException2("Failure occurred while trying to finish a future."));

    public final Throwable failure;

    public FailureHolder(Throwable failure) {
        failure.getClass();
        this.failure = failure;
    }
}
