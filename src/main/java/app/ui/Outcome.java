/*
 * Wraps one result that is either a plain success value or a FailureResult. equals and hashCode
 * depend only on the wrapped value, with null hashing to 0. toString prints a failure's own text,
 * or Success(value) otherwise. exceptionOrNull takes a raw value and returns the failure's
 * exception, or null for anything else.
 */
package app.ui;

import java.io.Serializable;
import app.core.FailureResult;
import kotlin.jvm.internal.Intrinsics;

public final class Outcome implements Serializable {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }

    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof FailureResult) {
            return ((FailureResult) obj).exception;
        }
        return null;
    }

    public final boolean equals(Object obj) {
        if ((obj instanceof Outcome) && Intrinsics.areEqual(this.value, ((Outcome) obj).value)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        Object value2 = this.value;
        if (value2 instanceof FailureResult) {
            return value2.toString();
        }
        return "Success(" + value2 + ")";
    }
}
