package app.core;

public final class PreallocatedException extends LightweightException {

    /**
     * Callers share this single instance and its preset stack trace. A fresh one is returned only
     * while INTEST is set.
     */
    public static final PreallocatedException INSTANCE = new PreallocatedException();

    static {
        INSTANCE.setStackTrace(LightweightException.EMPTY_STACK_TRACE);
    }

    public static PreallocatedException getInstance() {
        return LightweightException.INTEST
                ? new PreallocatedException()
                : INSTANCE;
    }
}
