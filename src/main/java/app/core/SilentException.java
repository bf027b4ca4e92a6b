package app.core;

/**
 * Leichtgewichtige Ausnahme: ist [INTEST] gesetzt, entsteht jedes Mal eine neue Instanz,
 * sonst wird die gemeinsame Instanz ohne Stacktrace wiederverwendet.
 */
public final class SilentException extends LightweightException {
    /**
     * Outside tests, every call returns the same object. It carries no per-call state or stack
     * trace.
     */
    public static SilentException obtain() {
        if (INTEST) {
            return new SilentException();
        } else {
            return SHARED;
        }
    }

    public SilentException(Throwable cause) {
        super(cause);
    }

    public SilentException() {

    }

    public static final SilentException SHARED;

    static {
        SHARED = new SilentException();
        // The stack trace is cleared once for the shared instance.
        SHARED.setStackTrace(EMPTY_STACK_TRACE);
    }
}
