/*
 * Holds a host address string normalised for comparison and printing. The constructor classes the
 * input as IPv6 when it contains a colon and trims it. When the STRIP_ADDR_SCOPES system property
 * is true, it also drops a zone suffix. appendTo and describe then print IPv6 in brackets, and
 * equals and hashCode use only the stored address.
 */
package app.core;

public final class HostAddress extends BaseTextNode
{
    /**
     * Read once at class load. Boolean.getBoolean is true only when the property's text is "true",
     * ignoring case.
     */
    public static final boolean stripAddrScopes;
    public final int addressType;
    public final String address;
    
    public HostAddress(final String s) {
        // 3 marks an address containing ':' (IPv6), 2 anything else
        this.addressType = ((s.indexOf(58) != -1) ? 3 : 2);
        String s3 = s.trim();
        if (addressType == 1) {
            s3 = s3.toLowerCase();
        }
        String substring = s3;
    
        if (addressType == 3 && stripAddrScopes) {
            final int index = s3.indexOf("%");
            // Example: "[fe80::1%eth0]" is cut to "[fe80::1" and the closing bracket is put back,
            // giving "[fe80::1]".
            if (index != -1) {
                substring = s3.substring(0, index);
                if (substring.startsWith("[") && !substring.endsWith("]")) {
                    substring = StringBuilders.concatChar(new StringBuilder(), substring, ']');
                }
            }
        }
        address = substring;
    }
    
    public static boolean isBracketed(final String s) {
        return s.charAt(0) == '[' && s.charAt(s.length() - 1) == ']';
    }
    
    @Override
    public final String describe() {
        final StringBuilder sb = new StringBuilder();
        this.appendTo(sb);
        return sb.toString();
    }
    
    @Override
    public final StringBuilder appendTo(final StringBuilder sb) {
        if (this.addressType == 3) {
            // An address that is already bracketed is printed as is, so "fe80::1" and "[fe80::1]"
            // both print as "[fe80::1]".
            if (!isBracketed(this.address)) {
                return sb.append('[').append(this.address).append(']');
            }
        }
        return sb.append(this.address);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o != null && HostAddress.class.equals(o.getClass()) && ((HostAddress)o).address.equals(this.address);
    }
    
    @Override
    public final int hashCode() {
        return this.address.hashCode();
    }
    
    static {
        stripAddrScopes = Boolean.getBoolean("android.gov.nist.core.STRIP_ADDR_SCOPES");
    }
}
