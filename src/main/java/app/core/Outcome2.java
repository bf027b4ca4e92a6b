/*
 * Immutable pair of a success flag and a numeric code. The success and failure factories fix the
 * flag and pass the code through.
 */
package app.core;

/** Resultado simple. */
public final class Outcome2 {

    public final boolean ok;
    public final int code;

    public Outcome2(boolean ok, int code) {
        this.ok = ok;
        this.code = code;
    }

    public static Outcome2 success(int code) {
        return new Outcome2(true, code);
    }

    public static Outcome2 failure(int code) {
        return new Outcome2(false, code);
    }
}
