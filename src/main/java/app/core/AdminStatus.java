/*
 * Immutable value describing an admin gate state: a gate string and its message, four boolean
 * flags (isAdmin, has2fa, reauthNeedsCode, hasPasskey) and the caller's role string. equals,
 * hashCode and toString all cover the same seven fields, so two instances built from equal values
 * compare and hash alike.
 */
package app.core;

public final class AdminStatus {

    public final String gate;
    public final String gateMessage;
    public final boolean isAdmin;
    public final boolean has2fa;
    public final boolean reauthNeedsCode;
    public final boolean hasPasskey;
    public final String myRole;

    public AdminStatus(String gate, String gateMessage, boolean isAdmin, boolean has2fa, boolean reauthNeedsCode, boolean hasPasskey, String myRole) {
        this.gate = gate;
        this.gateMessage = gateMessage;
        this.isAdmin = isAdmin;
        this.has2fa = has2fa;
        this.reauthNeedsCode = reauthNeedsCode;
        this.hasPasskey = hasPasskey;
        this.myRole = myRole;
    }

    /**
     * Returns true for the same instance; otherwise it needs an AdminStatus whose seven fields all
     * match. The String fields are compared with equals called on this side, so gate, gateMessage
     * and myRole must be non-null or a NullPointerException is thrown.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AdminStatus) {
                AdminStatus adminStatus = (AdminStatus) obj;
                if (this.gate.equals(adminStatus.gate) && this.gateMessage.equals(adminStatus.gateMessage) && this.isAdmin == adminStatus.isAdmin && this.has2fa == adminStatus.has2fa && this.reauthNeedsCode == adminStatus.reauthNeedsCode && this.hasPasskey == adminStatus.hasPasskey && this.myRole.equals(adminStatus.myRole)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from gate's hash times 31, feeds gateMessage and then the four booleans in field
        // order through the helpers with multiplier 31, and adds myRole's hash last; a null gate
        // or myRole throws here.
        return this.myRole.hashCode() + CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashString(this.gate.hashCode() * 31, 31, this.gateMessage), 31, this.isAdmin), 31, this.has2fa), 31, this.reauthNeedsCode), 31, this.hasPasskey);
    }

    public final String toString() {
        // The label strings are interleaved with the values in field order, giving
        // AdminStatus(gate=…, gateMessage=…, isAdmin=…, … , myRole=…), so a new field needs its
        // label placed between its neighbours.
        StringBuilder sb = HashUtils.startBuilder("AdminStatus(gate=", this.gate, ", gateMessage=", this.gateMessage, ", isAdmin=");
        CommonUtils.appendBoolPairs(sb, this.isAdmin, ", has2fa=", this.has2fa, ", reauthNeedsCode=");
        CommonUtils.appendBoolPairs(sb, this.reauthNeedsCode, ", hasPasskey=", this.hasPasskey, ", myRole=");
        return ViewUtils.appendAndFinish(sb, this.myRole, ")");
    }
}
