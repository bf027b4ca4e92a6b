package app.ui;

/**
 * Holds a result together with its metadata (a pair, Kotlin's Pair): callers put a File with its
 * MIME type, a status with a file, or an HTTP code with its JSON answer. Both fields are set once
 * in the constructor.
 */
public final class ResultPair {
    public final Object first;
    public final Object second;

    public ResultPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
