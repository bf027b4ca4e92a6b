package app.core;

/** Fails a setup step that cannot go on, with its message. */
public final class RuntimeFailures {
    private RuntimeFailures() {
    }

    public static void raise(String message) {
        throw new RuntimeException(message);
    }
}
