/*
 * Value pair of an invite id and a display name, with equality and hashing over both fields and a
 * toString of the form Waiting(inviteId=…, name=…).
 */
package app.core;

public final class WaitingInvite {
   public final int inviteId;
    public final String displayName;

    public WaitingInvite(int inviteId, String displayName) {
        this.inviteId = inviteId;
        this.displayName = displayName;
    }

  @Override
  public boolean equals(Object param1Object) {
    if (this != param1Object) {
      if (!(param1Object instanceof WaitingInvite))
        return false;
      WaitingInvite other = (WaitingInvite) param1Object;
      // displayName is dereferenced directly, so it must be non-null for equals and hashCode.
      if (this.inviteId != other.inviteId || !this.displayName.equals(other.displayName))
        return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int j = Integer.hashCode(this.inviteId);
    // For example, inviteId 2 and name "a" hash to 2*31+97 = 159.
    return j * 31 + this.displayName.hashCode();
  }

  @Override
  public String toString() {
    return AppHelpers5.buildString5(this.inviteId, "Waiting(inviteId=", ", name=", this.displayName, ")");
  }
}
