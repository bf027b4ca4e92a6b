/*
 * Value pair of a traffic-light colour and a security-state reason, with equality, hashing and
 * German-labelled text over both fields.
 */
package app.core;

public final class Finding {
    public final TrafficColor light;
    public final SecurityState reason;

    public Finding(TrafficColor light, SecurityState reason) {
        this.light = light;
        this.reason = reason;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Befund(ampel=");
        sb.append(this.light);
        sb.append(", grund=");
        sb.append(this.reason);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references skip the field checks and fall through to true.
        if (this != other) {
            if (!(other instanceof Finding)) {
                return false;
            }
            Finding finding = (Finding) other;
            if (this.light != finding.light || this.reason != finding.reason) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes reason's hash plus 31 times light's hash; both fields must be non-null, or
        // hashing throws.
        return this.reason.hashCode() + (this.light.hashCode() * 31);
    }
}
