/*
 * Value object for a request result: a success flag, an error code and an optional JSON payload,
 * with field-by-field equality, a matching hash and a readable string form.
 */
package app.ui;

import org.json.JSONObject;
import app.core.HashUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Outcome2 {

    public final boolean ok;

    public final String errorCode;

    public final JSONObject json;

    public Outcome2(String errorCode, JSONObject json, boolean ok) {
        this.ok = ok;
        this.errorCode = errorCode;
        this.json = json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof Outcome2)) return false;
            Outcome2 other = (Outcome2) obj;
            if (this.ok != other.ok) return false;
            if (!this.errorCode.equals(other.errorCode)) return false;
            // The JSON field may be null. areEqual treats two nulls as equal and otherwise calls
            // equals.
            if (!Intrinsics.areEqual(this.json, other.json)) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash mixes ok, then errorCode, and adds the JSON's hash. A null json adds 0, which
        // fits the null-tolerant comparison in equals.
        int result = HashUtils.combine(Boolean.hashCode(this.ok) * 31, 31, this.errorCode);
        JSONObject jSONObject = this.json;
        return result + (jSONObject == null ? 0 : jSONObject.hashCode());
    }

    @Override
    public final String toString() {
        return "Outcome(ok=" + this.ok + ", errorCode=" + this.errorCode + ", json=" + this.json + ")";
    }
}
