/*
 * Small value for a reaction with fields c, i, a and x. It can be written to JSON under those same
 * keys and is compared by all four fields.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reaction {
    public final int a;
    public final String c;
    public final long i;
    public final String x;

    public Reaction(int a, long i, String c, String x) {
        this.c = c;
        this.i = i;
        this.a = a;
        this.x = x;
    }

    public final JSONObject toJson() throws JSONException {
        // JSONObject.put removes the key when the value is null, so a null c or x would be absent
        // from the output.
        JSONObject put = new JSONObject().put("c", this.c).put("i", this.i).put("a", this.a).put("x", this.x);
        return put;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reaction)) {
            return false;
        }
        Reaction reaction = (Reaction) obj;
        // c and x are dereferenced here, so both must be non-null for equals and hashCode.
        return this.c.equals(reaction.c) && this.i == reaction.i && this.a == reaction.a && this.x.equals(reaction.x);
    }

    @Override
    public final int hashCode() {
        return this.x.hashCode() + HashUtils.mixInt(this.a, AppHelpers5.hashLongTimes(this.i, this.c.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Produces text of the form Re(c=..., i=..., a=..., x=...).
        return HashUtils.buildPrefixLong(this.i, "Re(c=", this.c, ", i=").append(", a=").append(this.a).append(", x=").append(this.x).append(")").toString();
    }
}
