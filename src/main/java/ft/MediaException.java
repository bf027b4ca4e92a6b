package ft;

/**
 * Failure of an encrypted media operation; code names the reason ("no_key", "bad_size",
 * "http_404", ...) and is also the message. MediaLoader uses it with code "media" and a string
 * resource for a picked file that cannot be used.
 */
public final class MediaException extends Exception {
    public final String code;
    /** For a picked file that cannot be used: the string resource of the text shown, else 0. */
    public final int messageRes;
    /** For a file over the size limit: the limit in MB, else null. */
    public final Integer limitMb;

    public MediaException(String code) {
        super(code);
        this.code = code;
        this.messageRes = 0;
        this.limitMb = null;
    }

    /** A picked file that cannot be used (MediaLoader): code "media", text from messageRes. */
    public MediaException(int messageRes, Integer limitMb) {
        super("media");
        this.code = "media";
        this.messageRes = messageRes;
        this.limitMb = limitMb;
    }
}
