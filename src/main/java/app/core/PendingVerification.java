/*
 * Immutable holder for six values: domain, method, mailbox, expiry text, remaining tries and a TXT
 * host. equals, hashCode and toString each use every field, so equal instances also hash alike.
 */
package app.core;

public final class PendingVerification {
    public final String domain;
    public final String method;
    public final String mailbox;
    public final String expiresAt;
    public final int triesLeft;
    public final String txtHost;

    public PendingVerification(int triesLeft, String domain, String method, String mailbox, String expiresAt, String txtHost) {
        super();
        this.domain = domain;
        this.method = method;
        this.mailbox = mailbox;
        this.expiresAt = expiresAt;
        this.triesLeft = triesLeft;
        this.txtHost = txtHost;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PendingVerification) {
                PendingVerification check = (PendingVerification) other;
                // Compares the five strings with equals and triesLeft with ==. A null string field
                // in this instance throws NullPointerException, so every field must be set.
                if (this.domain.equals(check.domain) && this.method.equals(check.method) && this.mailbox.equals(check.mailbox) && this.expiresAt.equals(check.expiresAt) && this.triesLeft == check.triesLeft && this.txtHost.equals(check.txtHost)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts with domain's hash times 0x1f, then folds in method, mailbox, expiresAt and
        // triesLeft through HashUtils with the same multiplier, and finally adds txtHost's hash.
        // It reads exactly the fields that equals compares.
        return this.txtHost.hashCode() + HashUtils.mixInt(this.triesLeft, HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(this.domain.hashCode() * 0x1f, 0x1f, this.method), 0x1f, this.mailbox), 0x1f, this.expiresAt), 0x1f);
    }

    @Override
    public final String toString() {
        StringBuilder sb = HashUtils.startBuilder("VerifyPending(domain=", this.domain, ", method=", this.method, ", mailbox=");
        AppHelpers5.appendAll4(sb, this.mailbox, ", expiresAt=", this.expiresAt, ", triesLeft=");
        sb.append(this.triesLeft);
        sb.append(", txtHost=");
        sb.append(this.txtHost);
        sb.append(")");
        return sb.toString();
    }
}
