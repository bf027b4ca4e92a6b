/*
 * Holds one failed outcome in one of two shapes, chosen by the constructor: a Throwable whose
 * message is copied at construction, or a message with an HTTP status. Equality, hashing and the
 * text form all work from the exception, the message and httpCode.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * A failed outcome: either a thrown exception (Kotlin's Result failure, as a coroutine resumes
 * with it), or a server refusal with its message and HTTP status code.
 */
public final class FailureResult extends FeedBaseEntity implements Serializable {
    public final Throwable exception;
    public final String message;
    public final int httpCode;
    public final int http;

    public FailureResult(Throwable exception) {
        this.exception = exception;
        // A null exception gives a null message; both status fields stay 0 for this shape.
        this.message = exception != null ? exception.getMessage() : null;
        this.httpCode = 0;
        this.http = 0;
    }

    public FailureResult(String message, int httpCode) {
        this.exception = null;
        this.message = message;
        this.httpCode = httpCode;
        // http always equals httpCode, and equals and hashCode read only httpCode, so the two
        // fields never disagree.
        this.http = httpCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FailureResult)) {
            return false;
        }
        FailureResult that = (FailureResult) other;
        // areEqual treats two nulls as equal, so two refusals with no exception compare by message
        // and status alone.
        return Intrinsics.areEqual(this.exception, that.exception)
                && Intrinsics.areEqual(this.message, that.message) && this.httpCode == that.httpCode;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal results get equal hashes.
        return java.util.Objects.hash(this.exception, this.message, this.httpCode);
    }

    @Override
    public String toString() {
        // An exception, when present, decides the text; new FailureResult("denied", 403) prints
        // Failure(httpCode=403, message=denied).
        return this.exception != null ? "Failure(" + this.exception + ")" : "Failure(httpCode=" + this.httpCode + ", message=" + this.message + ")";
    }
}
