/*
 * Lists RPC failure kinds, each pairing a numeric code in the 1400 or 1500 range with a fixed
 * message. create$default turns one kind into an RpcException.
 */
package app.core;

public enum RpcError {
    APPLICATION_ERROR(1500, "Application error in method handler"),
    CONNECTION_TIMEOUT(1501, "Connection timeout"),
    RESPONSE_TIMEOUT(1502, "Response timeout"),
    RECIPIENT_DISCONNECTED(1503, "Recipient disconnected"),
    RESPONSE_PAYLOAD_TOO_LARGE(1504, "Response payload too large"),
    SEND_FAILED(1505, "Failed to send"),
    UNSUPPORTED_METHOD(1400, "Method not supported at destination"),
    RECIPIENT_NOT_FOUND(1401, "Recipient not found"),
    REQUEST_PAYLOAD_TOO_LARGE(1402, "Request payload too large"),
    UNSUPPORTED_SERVER(1403, "RPC not supported by server"),
    UNSUPPORTED_VERSION(1404, "Unsupported RPC version");

    public final int code;
    public final String message;

    RpcError(int i, String str) {
        this.code = i;
        this.message = str;
    }

    // Bit 1 of the mask drops the data text, bit 2 drops the cause.
    public static RpcException create$default(RpcError rpcError, Throwable th, int i) {
        // With bit 1 clear, the fixed malformed-stream text is used for every kind. For example,
        // mask 0 with RESPONSE_TIMEOUT gives code 1502, message "Response timeout", that text and
        // the given cause.
        String malformedMessage = (i & 1) != 0 ? "" : "RPC request stream malformed";
        Throwable th2 = (i & 2) != 0 ? null : th;
        return new RpcException(rpcError.message, rpcError.code, malformedMessage, th2);
    }
}
