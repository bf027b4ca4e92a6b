/*
 * Holds the outcome of one authentication call as an immutable value: a success flag, a message,
 * an optional token and user object, a network-error flag, the HTTP status, the two-factor state
 * with its pending token, a result code, ban details and the raw response object. Equality and
 * hashing cover all eleven fields in declaration order, and two null references count as equal.
 * isBanned decides only from the code field. The shorter constructor fills in defaults from a bit
 * mask and then calls the full one.
 */
package app.core;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AuthResult {
    public final boolean success;
    public final String message;
    public final String token;
    public final JSONObject user;
    public final boolean isNetworkError;
    public final int httpCode;
    public final boolean twofaRequired;
    public final String pendingToken;
    public final String code;
    public final JSONObject ban;
    public final JSONObject raw;

    /**
     * message is the only parameter that is checked: getClass on it throws NullPointerException
     * when it is null, while every other reference may be null.
     */
    public AuthResult(boolean z, String message, String str, JSONObject jSONObject, boolean z2, int i, boolean z3, String str2, String str3, JSONObject jSONObject2, JSONObject jSONObject3) {
        message.getClass();
        this.success = z;
        this.message = message;
        this.token = str;
        this.user = jSONObject;
        this.isNetworkError = z2;
        this.httpCode = i;
        this.twofaRequired = z3;
        this.pendingToken = str2;
        this.code = str3;
        this.ban = jSONObject2;
        this.raw = jSONObject3;
    }

    /**
     * Each set bit in i2 replaces one argument with its default: 32 sets httpCode to 0, 64 sets
     * twofaRequired to false, and 128, 256, 512 and 1024 set pendingToken, code, ban and raw to
     * null. Bit 16 works the other way: isNetworkError is true exactly when that bit is clear, and
     * no argument is taken for it. Example: i2 = 160 (32 + 128) gives isNetworkError true,
     * httpCode 0 and pendingToken null, and passes the other arguments through.
     */
    public AuthResult(boolean z, String str, String str2, JSONObject jSONObject, int i, boolean z3, String str3, String str4, JSONObject jSONObject2, JSONObject jSONObject3, int i2) {
        this(z, str, str2, jSONObject, (i2 & 16) == 0, (i2 & 32) != 0 ? 0 : i, (i2 & 64) != 0 ? false : z3, (i2 & 128) != 0 ? null : str3, (i2 & 256) != 0 ? null : str4, (i2 & 512) != 0 ? null : jSONObject2, (i2 & 1024) != 0 ? null : jSONObject3);
    }

    /**
     * True only for the two codes account_banned and account_disabled. A null code or any other
     * code gives false, whatever success or ban hold.
     */
    public final boolean isBanned() {
        return Intrinsics.areEqual(this.code, "account_banned") || Intrinsics.areEqual(this.code, "account_disabled");
    }

    /**
     * Compares field by field and returns false at the first difference. Strings and JSON objects
     * go through a null-tolerant check, so two null values are equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AuthResult)) {
            return false;
        }
        AuthResult o = (AuthResult) other;
        if (this.success != o.success) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, o.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, o.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.user, o.user)) {
            return false;
        }
        if (this.isNetworkError != o.isNetworkError) {
            return false;
        }
        if (this.httpCode != o.httpCode) {
            return false;
        }
        if (this.twofaRequired != o.twofaRequired) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingToken, o.pendingToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.code, o.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ban, o.ban)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.raw, o.raw)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, and a null reference adds 0.
     * The last field, raw, is added without a final multiplication.
     */
    public final int hashCode() {
        int resultHashCode = Boolean.hashCode(this.success) * 31;
        int resultHashCode2 = HashUtils.hashString(resultHashCode, 31, this.message);
        int i = 0;
        String str = this.token;
        int resultHashCode3 = (resultHashCode2 + (str == null ? 0 : str.hashCode())) * 31;
        JSONObject jSONObject = this.user;
        int resultHashCode4 = (resultHashCode3 + (jSONObject == null ? 0 : jSONObject.hashCode())) * 31;
        int resultHashCode5 = CommonUtils.hashBoolean(resultHashCode4, 31, this.isNetworkError);
        int resultHashCode6 = CommonUtils.hashBoolean(HashUtils.hashInt(this.httpCode, resultHashCode5, 31), 31, this.twofaRequired);
        String str2 = this.pendingToken;
        int resultHashCode7 = (resultHashCode6 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.code;
        int resultHashCode8 = (resultHashCode7 + (str3 == null ? 0 : str3.hashCode())) * 31;
        JSONObject jSONObject2 = this.ban;
        int resultHashCode9 = (resultHashCode8 + (jSONObject2 == null ? 0 : jSONObject2.hashCode())) * 31;
        JSONObject jSONObject3 = this.raw;
        if (jSONObject3 != null) {
            i = jSONObject3.hashCode();
        }
        return resultHashCode9 + i;
    }

    /**
     * Copies each field into a local first and then builds AuthResult(success=..., message=...,
     * ...). The middle part is appended by DrawableFactory helpers that receive the labels as
     * arguments.
     */
    public final String toString() {
        boolean z = this.success;
        String str = this.message;
        String str2 = this.token;
        JSONObject jSONObject = this.user;
        boolean z2 = this.isNetworkError;
        int i = this.httpCode;
        boolean z3 = this.twofaRequired;
        String str3 = this.pendingToken;
        String str4 = this.code;
        JSONObject jSONObject2 = this.ban;
        JSONObject jSONObject3 = this.raw;
        StringBuilder sb = new StringBuilder("AuthResult(success=");
        sb.append(z);
        sb.append(", message=");
        sb.append(str);
        sb.append(", token=");
        sb.append(str2);
        sb.append(", user=");
        sb.append(jSONObject);
        sb.append(", isNetworkError=");
        DrawableFactory.appendFlagAndInt(i, ", httpCode=", ", twofaRequired=", sb, z2);
        DrawableFactory.appendFlagAndString(sb, z3, ", pendingToken=", str3, ", code=");
        sb.append(str4);
        sb.append(", ban=");
        sb.append(jSONObject2);
        sb.append(", raw=");
        sb.append(jSONObject3);
        sb.append(")");
        return sb.toString();
    }
}
