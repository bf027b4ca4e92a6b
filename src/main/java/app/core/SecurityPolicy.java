/*
 * Immutable value holding four boolean policy switches and two integer retention settings, with
 * value-based equality. equals compares all six fields, and hashCode folds the same six fields in
 * declaration order using factor 31, so equal policies hash alike.
 */
package app.core;

/** Política de seguridad. */
public final class SecurityPolicy {
    public final boolean require2fa;
    public final boolean requirePasskey;
    public final boolean guestAllowed;
    public final boolean domainJoin;
    public final int retentionFiles;
    public final int retentionAudit;

    public SecurityPolicy(boolean require2fa, boolean requirePasskey, boolean guestAllowed, boolean domainJoin, int retentionFiles, int retentionAudit) {
        this.require2fa = require2fa;
        this.requirePasskey = requirePasskey;
        this.guestAllowed = guestAllowed;
        this.domainJoin = domainJoin;
        this.retentionFiles = retentionFiles;
        this.retentionAudit = retentionAudit;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecurityPolicy)) {
            return false;
        }
        SecurityPolicy securityPolicy = (SecurityPolicy) obj;
        // All six fields must match. An object of another class is never equal, even with the same
        // values.
        return this.require2fa == securityPolicy.require2fa && this.requirePasskey == securityPolicy.requirePasskey && this.guestAllowed == securityPolicy.guestAllowed && this.domainJoin == securityPolicy.domainJoin && this.retentionFiles == securityPolicy.retentionFiles && this.retentionAudit == securityPolicy.retentionAudit;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from require2fa's hash times 31, then passes requirePasskey, guestAllowed and
        // domainJoin in turn through DataClassHelpers.hashBoolean with 31.
        int hash = DataClassHelpers.hashBoolean(DataClassHelpers.hashBoolean(DataClassHelpers.hashBoolean(Boolean.hashCode(this.require2fa) * 31, 31, this.requirePasskey), 31, this.guestAllowed), 31, this.domainJoin);
        int withFiles = HashUtils.hashInt(this.retentionFiles, hash, 31);
        // retentionAudit's hash is added last, with no further multiply.
        return Integer.hashCode(this.retentionAudit) + withFiles;
    }

    @Override // java.lang.Object
    public final String toString() {
        // The labels passed here make the text start with "Policy(" rather than the class name. It
        // goes on field by field up to retentionAudit and a closing parenthesis.
        StringBuilder sbP = ViewUtils.startBuilder("Policy(require2fa=", ", requirePasskey=", ", guestAllowed=", this.require2fa, this.requirePasskey);
        DataClassHelpers.appendBooleans(sbP, this.guestAllowed, ", domainJoin=", this.domainJoin, ", retentionFiles=");
        return HashUtils.appendIntsAndClose(this.retentionFiles, this.retentionAudit, ", retentionAudit=", ")", sbP);
    }
}
