/*
 * Immutable pair of strings, txtHost and txtValue, with value equality, hashing and a text form
 * over both.
 */
package app.core;

public final class VerifyStart {
    public final String txtHost;
    public final String txtValue;

    public VerifyStart(String str, String str2) {
        this.txtHost = str;
        this.txtValue = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyStart)) {
            return false;
        }
        VerifyStart verifyStart = (VerifyStart) obj;
        // Both fields are dereferenced, so they must be non-null or equals throws
        // NullPointerException.
        return this.txtHost.equals(verifyStart.txtHost) && this.txtValue.equals(verifyStart.txtValue);
    }

    @Override
    public final int hashCode() {
        // The host hash times 31 plus the value hash, matching equals.
        return this.txtValue.hashCode() + (this.txtHost.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return CommonUtils.concatFive("VerifyStart(txtHost=", this.txtHost, ", txtValue=", this.txtValue, ")");
    }
}
