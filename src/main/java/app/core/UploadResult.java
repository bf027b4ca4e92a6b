package app.core;

/**
 * Outcome of a media upload: the error code (such as "no_key" or "media_e2ee_off", null on
 * success), the server's message, the detail of the error (for "no_key" the key owner), the
 * server's media id (0 or less means failed) and the success flag.
 */
public final class UploadResult {
    public final String errorCode;
    /** Same as errorCode, under the name some callers read. */
    public final String error;
    public final String message;
    public final String detail;
    public final int mediaId;
    /** Same as mediaId, under the name some callers read. */
    public final int id;
    public final boolean success;

    public UploadResult(String errorCode, String message, String detail, int mediaId, boolean success) {
        this.errorCode = errorCode;
        this.error = errorCode;
        this.message = message;
        this.detail = detail;
        this.mediaId = mediaId;
        this.id = mediaId;
        this.success = success;
    }

    /** A result without error detail. */
    public UploadResult(String errorCode, String message, int mediaId, boolean success) {
        this(errorCode, message, null, mediaId, success);
    }
}
