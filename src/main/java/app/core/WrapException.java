package app.core;

/**
 * A key wrap or unwrap that cannot go on; reason is a short code such as "bad_wrap", "no_key",
 * "stale" or "update_needed".
 */
public class WrapException extends Exception {
    public final String reason;
    /** Same code as reason, under the name some callers read. */
    public final String message;

    public WrapException(String reason) {
        super(reason);
        this.reason = reason;
        this.message = reason;
    }
}
