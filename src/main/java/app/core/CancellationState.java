/*
 * Holds the interrupt flag and optional cause of a cancelled future, with two shared cause-less
 * instances.
 */
package app.core;

public final class CancellationState {
    public final boolean mayInterruptIfRunning;
    public final Throwable cause;
    
    public CancellationState(boolean mayInterruptIfRunning, Throwable cause) {
        this.mayInterruptIfRunning = mayInterruptIfRunning;
        this.cause = cause;
    }
    
    public static CancellationState NOT_CANCELLED;
    
    public static CancellationState CANCELLED;
    
    // Shared cause-less instances exist only when no cancellation causes are generated
    static {
        // When the flag is set both shared fields stay null; otherwise NOT_CANCELLED carries false
        // and CANCELLED carries true.
        if (FutureBase.GENERATE_CANCELLATION_CAUSES) {
            NOT_CANCELLED = null;
            CANCELLED = null;
        } else {
            NOT_CANCELLED = new CancellationState(false, null);
            CANCELLED = new CancellationState(true, null);
        }
    }
}
