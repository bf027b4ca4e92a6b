/*
 * Outcome of a coin purchase request, held as eight fields. They are a success flag, a checkout
 * URL, a session id, a price, a coin count, a message, an HTTP code and whether the network
 * failed. equals, hashCode and toString cover all eight.
 */
package app.core;

public final class StripeCoinResult {
    public final boolean ok;
    public final String checkoutUrl;
    public final String sessionId;
    public final double priceEur;
    public final int coins;
    public final String message;
    public final int httpCode;
    public final boolean networkError;

    public StripeCoinResult(boolean ok, String checkoutUrl, String sessionId, double priceEur, int coins, String message, int httpCode, boolean networkError) {
        this.ok = ok;
        this.checkoutUrl = checkoutUrl;
        this.sessionId = sessionId;
        this.priceEur = priceEur;
        this.coins = coins;
        this.message = message;
        this.httpCode = httpCode;
        this.networkError = networkError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StripeCoinResult) {
                StripeCoinResult other = (StripeCoinResult) obj;
                // Nullable strings are compared with Intrinsics.areEqual. priceEur uses
                // Double.compare, so NaN equals NaN while 0.0 and -0.0 are unequal.
                if (ok == other.ok && Intrinsics.areEqual(checkoutUrl, other.checkoutUrl) && Intrinsics.areEqual(sessionId, other.sessionId) && Double.compare(priceEur, other.priceEur) == 0 && coins == other.coins && Intrinsics.areEqual(message, other.message) && httpCode == other.httpCode && networkError == other.networkError) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the fields in declaration order with multiplier 31, and a null string adds 0.
        // Objects that equals finds equal therefore get equal hashes.
        int result = Boolean.hashCode(ok);
        int result2 = checkoutUrl == null ? 0 : checkoutUrl.hashCode();
        int result3 = ((result * 31) + result2) * 31;
        int result4 = sessionId == null ? 0 : sessionId.hashCode();
        int result5 = JsonFieldReader.combineDouble((result3 + result4) * 31, priceEur, 31);
        int result6 = HashUtils.combineInt(coins, result5, 31);
        int result7 = message == null ? 0 : message.hashCode();
        return Boolean.hashCode(networkError) + HashUtils.combineInt(httpCode, (result6 + result7) * 31, 31);
    }

    @Override
    public final String toString() {
        return "StripeCoinResult(ok=" + ok + ", checkoutUrl=" + checkoutUrl + ", sessionId=" + sessionId + ", priceEur=" + priceEur + ", coins=" + coins + ", message=" + message + ", httpCode=" + httpCode + ", networkError=" + networkError + ")";
    }
}
