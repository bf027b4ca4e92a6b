/*
 * Checked exception carrying an integer code and an optional, nullable Integer detail.
 */
package app.core;

public final class CodedException extends Exception {
    public final int code;
    public final Integer detail;

    public CodedException(int code, Integer detail) {
        this.code = code;
        this.detail = detail;
    }
}
