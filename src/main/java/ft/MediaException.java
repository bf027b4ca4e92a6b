package ft;

/**
 * Failure of an encrypted media operation; code names the reason ("no_key", "bad_size",
 * "http_404", ...) and is also the message.
 */
public final class MediaException extends Exception {
    public final String code;

    public MediaException(String code) {
        super(code);
        this.code = code;
    }
}
