/*
 * Renders an SDP origin line from the session fields, in the form o=user id version nettype
 * addrtype address, ending in CRLF. Cloning also copies the connection address, so a clone can be
 * edited without changing the original.
 */
package app.core;

public final class SdpSession extends DescribedValue {
    public HostAddress connectionAddress;
    public String username;
    public String sessionId;
    public String sessionVersion;
    public String networkType;
    public String addressType;

    @Override // app.core.DescribedValue
    public final String describe() {
        HostAddress hostAddress = this.connectionAddress;
        String str;
        // Without an address, the last field is appended as the text null, as it is for any other
        // null field.
        if (hostAddress != null) {
            str = hostAddress.describe();
            // Drop the surrounding brackets of a bracketed address
            if (HostAddress.isBracketed(str)) {
                str = str.substring(1, str.length() - 1);
            }
        } else {
            str = null;
        }
        StringBuilder sb = new StringBuilder("o=");
        sb.append(this.username);
        sb.append(" ");
        sb.append(this.sessionId);
        sb.append(" ");
        sb.append(this.sessionVersion);
        sb.append(" ");
        sb.append(this.networkType);
        sb.append(" ");
        sb.append(this.addressType);
        sb.append(" ");
        // If describe gave [::1], the address field becomes ::1.
        sb.append(str);
        sb.append("\r\n");
        return sb.toString();
    }

    @Override // app.core.DescribedValue, java.lang.Object
    public final Object clone() {
        SdpSession sdpSession = (SdpSession) super.clone();
        if (this.connectionAddress != null) {
            // Only the address is cloned again; the string fields are immutable and can be shared.
            sdpSession.connectionAddress = (HostAddress) this.connectionAddress.clone();
        }
        return sdpSession;
    }
}
