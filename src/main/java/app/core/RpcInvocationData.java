/*
 * Immutable record of one remote call: request id, caller identity, payload and a response timeout
 * held as a raw long. equals compares all four fields. hashCode mixes the three string hashes and
 * then adds the timeout's Long hash without a further multiply. toString wraps the caller identity
 * in Identity(value=...) and formats the timeout through Duration.formatRaw.
 */
package app.core;

public final class RpcInvocationData {
    public final String callerIdentity;
    public final String payload;
    public final String requestId;
    public final long responseTimeout;

    /**
     * The timeout comes first in the arguments but is stored last, and the three strings are
     * passed to requireNonNull3 before they are stored.
     */
    public RpcInvocationData(long j, String str, String str2, String str3) {
        AppHelpers5.requireNonNull3(str, str2, str3);
        this.requestId = str;
        this.callerIdentity = str2;
        this.payload = str3;
        this.responseTimeout = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RpcInvocationData)) {
            return false;
        }
        RpcInvocationData rpcInvocationData = (RpcInvocationData) obj;
        if (!Intrinsics.areEqual(this.requestId, rpcInvocationData.requestId) || !Intrinsics.areEqual(this.callerIdentity, rpcInvocationData.callerIdentity) || !Intrinsics.areEqual(this.payload, rpcInvocationData.payload)) {
            return false;
        }
        int i = Duration.ZERO;
        // The timeouts are compared as raw long values.
        return this.responseTimeout == rpcInvocationData.responseTimeout;
    }

    @Override
    public final int hashCode() {
        int e = HashUtils.mixHash(HashUtils.mixHash(this.requestId.hashCode() * 31, 31, this.callerIdentity), 31, this.payload);
        long j = this.responseTimeout;
        int i = Duration.ZERO;
        return Long.hashCode(j) + e;
    }

    @Override
    public final String toString() {
        return "RpcInvocationData(requestId=" + this.requestId + ", callerIdentity=" + ((Object) "Identity(value=" + this.callerIdentity + ")") + ", payload=" + this.payload + ", responseTimeout=" + ((Object) Duration.formatRaw(this.responseTimeout)) + ")";
    }
}
