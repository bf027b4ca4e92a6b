package app.core;

/**
 * The organisation admin gate as api_org_admin.php reports it (ResponseHandler4 mode 26): the
 * gate state ("ok" lets the admin screens through, "reauth" asks for re-authentication), its
 * message, whether the user is an admin, which second factors the user has, whether re-auth
 * needs a code, and the user's role.
 */
public final class MemberReport {
    public final String gate;
    public final String gateMessage;
    public final boolean isAdmin;
    public final boolean has2fa;
    public final boolean reauthNeedsCode;
    public final boolean hasPasskey;
    public final String myRole;

    public MemberReport(String gate, String gateMessage, boolean isAdmin, boolean has2fa, boolean reauthNeedsCode,
                        boolean hasPasskey, String myRole) {
        this.gate = gate;
        this.gateMessage = gateMessage;
        this.isAdmin = isAdmin;
        this.has2fa = has2fa;
        this.reauthNeedsCode = reauthNeedsCode;
        this.hasPasskey = hasPasskey;
        this.myRole = myRole;
    }

    @Override
    public String toString() {
        return "MemberReport(gate=" + gate + ", gateMessage=" + gateMessage + ", isAdmin=" + isAdmin + ", has2fa=" + has2fa
                + ", reauthNeedsCode=" + reauthNeedsCode + ", hasPasskey=" + hasPasskey + ", myRole=" + myRole + ")";
    }
}
