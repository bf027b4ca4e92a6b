package app.core;

public final class PreallocatedException extends LightweightException {

    /**
     * Callers share this single instance and its preset stack trace. A fresh one is returned only
     * while inTestRun is set.
     */
    public static final PreallocatedException INSTANCE = new PreallocatedException();

    static {
        INSTANCE.setStackTrace(LightweightException.emptyStackTrace);
    }

    public static PreallocatedException getInstance() {
        return LightweightException.inTestRun
                ? new PreallocatedException()
                : INSTANCE;
    }
}
