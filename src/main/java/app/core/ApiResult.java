package app.core;

/**
 * Outcome of a chat upload (ApiResponseCallback3): an error code, message, user name and the id of
 * the sent message (all null / 0 when not applicable).
 */
public class ApiResult {
    public final String code;
    public final String message;
    public final String name;
    public final int messageId;

    public ApiResult(String code, String message, String name, int messageId) {
        this.code = code;
        this.message = message;
        this.name = name;
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "ApiResult(code=" + this.code + ", message=" + this.message + ", name=" + this.name
                + ", messageId=" + this.messageId + ")";
    }
}
