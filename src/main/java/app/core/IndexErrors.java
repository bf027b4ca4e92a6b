package app.core;

/**
 * Errors thrown by list index checks.
 */
public final class IndexErrors {
    private IndexErrors() {
    }

    /** Throws IndexOutOfBoundsException with the message so far plus the size. */
    public static void outOfBounds(StringBuilder message, int size) {
        message.append(size);
        throw new IndexOutOfBoundsException(message.toString());
    }

    /** Throws IndexOutOfBoundsException with the message so far plus the size. */
    public static void throwOutOfBounds(StringBuilder message, int size) {
        message.append(size);
        throw new IndexOutOfBoundsException(message.toString());
    }


}
