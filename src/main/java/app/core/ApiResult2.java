/*
 * Immutable outcome of an API call: a success flag, a code, a message and an optional JSON body,
 * with equality, hashing and a readable text form all built from these four fields.
 */
package app.core;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResult2 {
    public final String code;
    public final boolean ok;
    public final JSONObject json;
    public final String message;

    public ApiResult2(boolean z, String str, String str2, JSONObject jSONObject) {
        this.ok = z;
        this.code = str;
        this.message = str2;
        this.json = jSONObject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ApiResult2) {
            ApiResult2 apiResult2 = (ApiResult2) obj;
            // Code and message are compared with equals, while json goes through
            // Intrinsics.areEqual, which also counts two null bodies as equal.
            if (this.ok == apiResult2.ok && this.code.equals(apiResult2.code) && this.message.equals(apiResult2.message) && Intrinsics.areEqual(this.json, apiResult2.json)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int m = HashUtils.mixHash(HashUtils.mixHash(Boolean.hashCode(this.ok) * 31, 31, this.code), 31, this.message);
        JSONObject jSONObject = this.json;
        // A null body adds 0, so two results that both lack a body can still hash and compare
        // equal.
        return m + (jSONObject == null ? 0 : jSONObject.hashCode());
    }

    @Override
    public final String toString() {
        return "Result(ok=" + this.ok + ", code=" + this.code + ", message=" + this.message + ", json=" + this.json + ")";
    }
}
