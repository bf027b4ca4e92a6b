/*
 * A Serializable wrapper that marks a failed result by holding a non-null Throwable. Its equality,
 * hash and text all come from that throwable.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class ResultFailure implements Serializable {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        // getClass throws NullPointerException on null, so exception is never null afterwards.
        exception.getClass();
        this.exception = exception;
    }

    public final boolean equals(Object obj) {
        // Two failures are equal only when their throwables are equal, and hashCode follows the
        // same throwable.
        return (obj instanceof ResultFailure) && Intrinsics.areEqual(this.exception, ((ResultFailure) obj).exception);
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ')';
    }
}
