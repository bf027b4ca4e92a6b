/*
 * Wraps one string value. Equality and the hash come straight from that string, so two instances
 * with equal text behave as the same map key. The text form is SdpMsid(value=...).
 */
package app.core;

public final class SdpMsid {
    public final String value;

    public SdpMsid(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SdpMsid)) {
            return false;
        }
        return this.value.equals(((SdpMsid) other).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return AppHelpers5.appendCharAndString(new StringBuilder("SdpMsid(value="), this.value, ')');
    }
}
