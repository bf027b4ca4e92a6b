package app.core;

/**
 * Marker value handed to a callback when a request gave no result, so that it can be told apart
 * from a null result.
 */
public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {
    }

    @Override
    public String toString() {
        return "NoResult";
    }
}
