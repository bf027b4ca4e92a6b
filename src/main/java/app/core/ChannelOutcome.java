/*
 * Wraps one channel result value, where a ChannelClosed instance marks a failed result and
 * anything else counts as a success. getOrThrow returns quietly for successes and throws for
 * failures, preferring the cause stored in a ClosedState. Equality, hashing and text all delegate
 * to the wrapped value.
 */
package app.core;

public final class ChannelOutcome {

    public static final ChannelClosed EMPTY_SENTINEL = new ChannelClosed();

    public final Object value;

    public ChannelOutcome(Object value) {
        this.value = value;
    }

    /**
     * For a ClosedState with a non-null cause, that exact throwable is rethrown. Any other
     * ChannelClosed, or a ClosedState without a cause, is passed to Preconditions2 with the
     * failure message instead.
     */
    public static final void getOrThrow(Object result) {
        try {
            if (!(result instanceof ChannelClosed)) {
                return;
            }
            if (result instanceof ClosedState) {
                Throwable cause = ((ClosedState) result).cause;
                if (cause != null) {
                    throw cause;
                }
            }
            Preconditions2.throwIllegalStateMessage(result, "Trying to call 'getOrThrow' on a failed channel result: ");
        } catch (Throwable thrown) {
            // Each throwable caught here, checked ones included, is thrown again through the
            // unchecked cast, so getOrThrow needs no throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    public static String describe(Object value) {
        if (value instanceof ClosedState) {
            return ((ClosedState) value).toString();
        }
        return "Value(" + value + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ChannelOutcome) && Equality.valueOf(this.value, ((ChannelOutcome) obj).value);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    @Override
    public final String toString() {
        return describe(this.value);
    }

    // Rethrows any throwable without having to declare it as a checked exception.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
