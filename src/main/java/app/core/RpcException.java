/*
 * Carries an RPC error as a checked exception with a numeric code, a message, an optional data
 * string and a cause, and compares by value over those four fields. getCause and getMessage return
 * the stored fields, and toString prints them in an RpcError(...) form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class RpcException extends Exception {
    public static final int NO_CODE;
    public final Throwable cause;
    public final int code;
    public final String data;
    public final String message;

    static {
        NO_CODE = 0;
    }

    public RpcException(String message, int code, String data, Throwable th) {
        // The cause is kept only in this field and returned by the getCause override; it is not
        // passed to Throwable's constructor.
        super(message);
        this.code = code;
        this.message = message;
        this.data = data;
        this.cause = th;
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
        // Folds in code, message and data first, then the cause; a null cause adds 0.
        int hash = HashUtils.mix(HashUtils.mix(Integer.hashCode(this.code) * 31, 31, this.message), 31, this.data);
        Throwable th = this.cause;
        return hash + (th == null ? 0 : th.hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RpcException)) {
            return false;
        }
        RpcException other = (RpcException) obj;
        if (this.code != other.code) {
            return false;
        }
        // Intrinsics.areEqual treats two null messages as equal, and the same holds for data and
        // cause below.
        if (!Intrinsics.areEqual(this.message, other.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, other.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cause, other.cause)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "RpcError(code=" + this.code + ", message=" + this.message + ", data=" + this.data + ", cause=" + this.cause + ")";
    }
}
