package app.core;

/**
 * Outcome of an API call. The admin and settings screens receive one of its subclasses:
 * JsonResult (the parsed body), ApiSuccess (a mapped value) or ApiError (message and HTTP code).
 * The chat upload path builds it directly with an error code, message, user name and the id of
 * the sent message (all null / 0 when not applicable).
 */
public class ApiResult extends BaseState2 {
    public final String code;
    public final String message;
    public final String name;
    public final int messageId;

    protected ApiResult() {
        this(null, null, null, 0);
    }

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
