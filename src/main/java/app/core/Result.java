/*
 * Serializable wrapper holding either a plain success value or a ResultFailure. Equality, hashing
 * and text are based on the held value.
 */
package app.core;

import java.io.Serializable;
import java.util.Objects;

public final class Result implements Serializable {
    public final Object value;

    public Result(Object value) {
        this.value = value;
    }

    /**
     * Returns the exception of a ResultFailure, and null for any other object, including null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        if (obj instanceof ResultFailure) return ((ResultFailure) obj).exception;
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof Result && Objects.equals(value, ((Result) other).value);
    }

    @Override
    public final int hashCode() {
        Object obj = value;
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = value;
        // A failure prints its own text. Anything else prints as Success(value), e.g.
        // "Success(null)" for a null value.
        if (obj instanceof ResultFailure) return obj.toString();
        return "Success(" + obj + ")";
    }
}
