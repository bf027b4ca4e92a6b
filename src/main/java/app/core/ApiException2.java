package app.core;

/**
 * Failure of a moment key operation; reason names it ("stale", "no_key", "no_mk", ...) and is
 * also the message.
 */
public final class ApiException2 extends Exception {
    public final String reason;

    public ApiException2(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return this.reason;
    }
}
