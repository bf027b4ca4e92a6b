/*
 * Holds a payout result made of a status kind, a message and an optional detail. It has value
 * equality over all three fields, a matching hash and a readable toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PayoutResponse {
    public final MoneyStatus kind;
    public final String message;
    public final String detail;

    public PayoutResponse(MoneyStatus kind, String message, String detail) {
        this.kind = kind;
        this.message = message;
        this.detail = detail;
    }

    /**
     * Defaults to a FEHLER result with an empty message and no detail.
     */
    public PayoutResponse() {
        this(MoneyStatus.FEHLER, "", null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayoutResponse)) {
            return false;
        }
        PayoutResponse payoutResponse = (PayoutResponse) obj;
        if (this.kind != payoutResponse.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, payoutResponse.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, payoutResponse.detail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines kind and message through HashUtils.hashWith, then adds the detail's hash, or 0
        // when detail is null. Objects that are equal under equals therefore hash equally.
        int hash = HashUtils.hashWith(this.kind.hashCode() * 31, 31, this.message);
        String detail = this.detail;
        return hash + (detail == null ? 0 : detail.hashCode());
    }

    @Override
    public final String toString() {
        return BuilderUtils.finish(new StringBuilder("PayoutAntwort(art=").append(this.kind).append(", message=")
                .append(this.message).append(""), this.detail, ")");
    }
}
