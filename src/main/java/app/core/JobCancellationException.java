/*
 * A cancellation exception that records the CoroutineJob it came from. It equals another instance
 * with the same message, job and cause. fillInStackTrace stores an empty trace instead of
 * capturing one, and toString appends the job after the usual text.
 */
package app.core;

import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;

public final class JobCancellationException extends CancellationException {
    public final transient CoroutineJob job;

    public JobCancellationException(String str, Throwable th, CoroutineJob job) {
        super(str);
        this.job = job;
        // The cause is attached only when one is given; otherwise getCause stays null.
        if (th != null) {
            initCause(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobCancellationException) {
            JobCancellationException jobCancellationException = (JobCancellationException) obj;
            if (Intrinsics.areEqual(jobCancellationException.getMessage(), getMessage()) && Intrinsics.areEqual(jobCancellationException.job, this.job) && Intrinsics.areEqual(jobCancellationException.getCause(), getCause())) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Returning this with an empty trace means each instance is created without walking the
        // stack.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override
    public final int hashCode() {
        String message = getMessage();
        message.getClass();
        int hashCode = message.hashCode();
        int hashCode2 = this.job.hashCode();
        Throwable cause = getCause();
        // Combines message, job and cause with multiplier 31, in that order, to match the fields
        // equals compares; a null cause contributes 0.
        return ((((hashCode * 31) + hashCode2) * 31) + (cause != null ? cause.hashCode() : 0));
    }

    @Override
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
