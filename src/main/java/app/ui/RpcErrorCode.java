/*
 * Lists the RPC failure codes with their fixed messages, in a 1500 group and a 1400 group, and
 * turns a code into an RpcException.
 */
package app.ui;

import app.core.RpcException;

public enum RpcErrorCode {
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

    private RpcErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // Bit 1 of flags selects an empty detail message, bit 2 drops the cause.
    public static RpcException toException(RpcErrorCode rpcErrorCode, Throwable cause, int flags) {
        int messageFlag;
        messageFlag = flags & 1;
        // Example: flags 0 keeps the cause and uses the malformed-stream detail. Flags 1 gives an
        // empty detail, and flags 3 also passes a null cause.
        RpcException exc = new RpcException(
            rpcErrorCode.message, rpcErrorCode.code, messageFlag != 0 ? "" : "RPC request stream malformed",
            ((flags & 2) != 0 ? null : cause)
        );
        return exc;
    }
}
