/*
 * Holds the result of a request: whether it succeeded, an error code and an optional JSON payload.
 * equals and hashCode use all three fields, and a null json adds 0 to the hash. The two shorter
 * constructors set json to null and ok to false.
 */
package app.core;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class Outcome3 {
    public final boolean ok;
    public final String errorCode;
    public final JSONObject json;

    public Outcome3(String errorCode, JSONObject json, boolean ok) {
        this.ok = ok;
        this.errorCode = errorCode;
        this.json = json;
    }

    /** The Kotlin defaults: no json, not ok. */
    public Outcome3(String errorCode) {
        this(errorCode, null, false);
    }

    /** The Kotlin default: not ok. */
    public Outcome3(String errorCode, JSONObject json) {
        this(errorCode, json, false);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // json is compared with Intrinsics.areEqual, which accepts null on either side and
        // otherwise calls equals.
        if ((obj instanceof Outcome3) && this.ok == ((Outcome3) obj).ok && this.errorCode.equals(((Outcome3) obj).errorCode) && Intrinsics.areEqual(this.json, ((Outcome3) obj).json)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = DataClassSupport.combineObject(this.errorCode, Boolean.hashCode(this.ok) * 31, 31);
        JSONObject jSONObject = this.json;
        if (jSONObject == null) {
            return hash + 0;
        }
        return hash + jSONObject.hashCode();
    }

    @Override
    public final String toString() {
        // The printed name is "Outcome", not the class name.
        return "Outcome(ok=" + this.ok + ", errorCode=" + this.errorCode + ", json=" + this.json + ")";
    }

}
