/*
 * Checked exception that carries an end-to-end encryption failure reason, both as its message and
 * as a readable field.
 */
package app.core;

public final class E2EEException extends Exception {

    public final String reason;

    public E2EEException(String reason) {
        super(reason);
        reason.getClass();
        this.reason = reason;
    }

    public final String getReason() {
        return this.reason;
    }
}
