/*
 * An exception that carries an RPC error code, a message, data and a cause, with value equality
 * over those four fields. Two instances with the same fields are equal wherever they were thrown,
 * since the stack trace is not compared.
 */
package app.ui;
import app.core.HashUtils;

public final class RpcException extends Exception {
    public static final int DEFAULT_CODE = 0;

    public final int code;
    public final String message;
    public final String data;
    public final Throwable cause;

    public RpcException(String message, int code, String data, Throwable cause) {
        super(message);
        this.code = code;
        this.message = message;
        this.data = data;
        this.cause = cause;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RpcException)) {
            return false;
        }
        RpcException rpcError = (RpcException) obj;
        // The int code is compared first; message, data and cause then go through Checks.areEqual.
        if (this.code != rpcError.code) {
            return false;
        }
        if (!Checks.areEqual(this.message, rpcError.message)) {
            return false;
        }
        if (!Checks.areEqual(this.data, rpcError.data)) {
            return false;
        }
        return Checks.areEqual(this.cause, rpcError.cause);
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }

    @Override
    public final int hashCode() {
        int hash = HashUtils.combineHash(HashUtils.combineHash(Integer.hashCode(this.code) * 31, 31, this.message), 31, this.data);
        // A null cause adds 0 to the hash.
        Throwable th = this.cause;
        return hash + (th == null ? 0 : th.hashCode());
    }

    @Override
    public final String toString() {
        return "RpcError(code=" + this.code + ", message=" + this.message + ", data=" + this.data + ", cause=" + this.cause + ')';
    }
}
