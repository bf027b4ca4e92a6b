/*
 * Unchecked exception whose stack trace capture depends on a mode field: mode 0 records no frames,
 * and any other mode records them normally.
 */
package app.ui;

public final class ConfigurableException extends RuntimeException {
    public final int traceMode;

    // The mode is only set after the super constructor has run, so the trace is filled again here.
    public ConfigurableException(boolean z) {
        super();
        // Fixed mode 4, which is nonzero, so this constructor records a trace.
        this.traceMode = 4;
        fillInStackTrace();
    }

    public ConfigurableException(String message, int traceMode) {
        super(message);
        this.traceMode = traceMode;
        fillInStackTrace();
    }

    public ConfigurableException(String message, Throwable cause, int traceMode) {
        super(message, cause);
        this.traceMode = traceMode;
        fillInStackTrace();
    }

    public ConfigurableException(int traceMode) {
        super();
        this.traceMode = traceMode;
        fillInStackTrace();
    }

    /**
     * Mode 0 returns this with no frames recorded, and any other mode defers to the standard
     * capture. During the super constructor the field still holds 0, so only the later explicit
     * call records frames.
     */
    @Override
    public Throwable fillInStackTrace() {
        Throwable throwable = this;
        switch (traceMode) {
            case 0:
                break;
            default:
                throwable = super.fillInStackTrace();
                break;
        }
        return throwable;
    }
}
