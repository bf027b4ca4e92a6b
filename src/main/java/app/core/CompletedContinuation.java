/*
 * Immutable record of a finished resume: the result value plus an optional cancel handler,
 * cancellation function, idempotent-resume token and cancel cause. Equality and hashing cover all
 * five fields, so two records with the same values are interchangeable as set members and map
 * keys.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class CompletedContinuation {
    public final ErrorCallback cancelHandler;
    public final Throwable cancelCause;
    public final TripleParamFunction onCancellation;
    public final Object result;
    public final Object idempotentResume;

    /**
     * Bit flags in n null out arguments: 2 drops errorCallback, 4 drops c2 and 0x10 drops th,
     * while idempotentResume is always null here; for example n = 6 keeps only the result and the
     * cause.
     */
    public CompletedContinuation(Object object, ErrorCallback errorCallback, TripleParamFunction c2, Throwable th, int n) {
        this(object, (n & 2) != 0 ? null : errorCallback, (n & 4) != 0 ? null : c2, null, (n & 0x10) != 0 ? null : th);
    }

    /**
     * Bits 2 and 0x10 of n mean keep the old cancelHandler and keep the old cancelCause; the other
     * three fields are always carried over, so n = 0x12 yields a copy equal to the original.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, ErrorCallback errorCallback, Throwable th, int n) {
        if ((n & 2) != 0) {
            errorCallback = completedContinuation.cancelHandler;
        }
        if ((n & 0x10) != 0) {
            th = completedContinuation.cancelCause;
        }
        return new CompletedContinuation(completedContinuation.result, errorCallback, completedContinuation.onCancellation, completedContinuation.idempotentResume, th);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation other = (CompletedContinuation) object;
        if (!Intrinsics.areEqual(this.result, other.result)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cancelHandler, other.cancelHandler)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onCancellation, other.onCancellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.idempotentResume, other.idempotentResume)) {
            return false;
        }
        return Intrinsics.areEqual(this.cancelCause, other.cancelCause);
    }

    @Override
    public final int hashCode() {
        Object object = this.result;
        int n3 = 0;
        int n4 = object == null ? 0 : object.hashCode();
        object = this.cancelHandler;
        int n5 = object == null ? 0 : object.hashCode();
        object = this.onCancellation;
        int n6 = object == null ? 0 : object.hashCode();
        object = this.idempotentResume;
        int n7 = object == null ? 0 : object.hashCode();
        object = this.cancelCause;
        if (object != null) {
            n3 = object.hashCode();
        }
        // Folds the fields with multiplier 31, in the same order equals compares them, and counts
        // null fields as 0, so a record whose fields are all null hashes to 0.
        return (((n4 * 31 + n5) * 31 + n6) * 31 + n7) * 31 + n3;
    }

    @Override
    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
    }

    public CompletedContinuation(Object object, ErrorCallback errorCallback, TripleParamFunction c2, Object object2, Throwable th) {
        this.result = object;
        this.cancelHandler = errorCallback;
        this.onCancellation = c2;
        this.idempotentResume = object2;
        this.cancelCause = th;
    }
}
