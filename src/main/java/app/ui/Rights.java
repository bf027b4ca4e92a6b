/*
 * Value holder for three rights flags: whether channels and announcements are allowed and whether
 * the user is a guest. It has field-wise equality, a matching hash and a readable toString.
 */
package app.ui;
import app.core.HashSteps;
import app.core.ViewUtils;

public final class Rights {
    public final boolean canAnnounce;
    public final boolean canChannels;
    public final boolean isGuest;

    public Rights(boolean canChannels, boolean canAnnounce, boolean isGuest) {
        this.canChannels = canChannels;
        this.canAnnounce = canAnnounce;
        this.isGuest = isGuest;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Rights) {
                Rights rights = (Rights) obj;
                // Compares the flags in declaration order and returns false at the first mismatch.
                if (this.canChannels != rights.canChannels) {
                    return false;
                }
                if (this.canAnnounce != rights.canAnnounce) {
                    return false;
                }
                return this.isGuest == rights.isGuest;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines canChannels, canAnnounce and isGuest with multiplier 31, consistent with
        // equals.
        return Boolean.hashCode(this.isGuest) + HashSteps.addBoolean(Boolean.hashCode(this.canChannels) * 31, 31, this.canAnnounce);
    }

    public final String toString() {
        // startBuilder gets all three labels but only the first two values. isGuest and the
        // closing parenthesis are appended here.
        StringBuilder builder = ViewUtils.startBuilder("Rights(canChannels=", ", canAnnounce=", ", isGuest=", this.canChannels, this.canAnnounce);
        builder.append(this.isGuest);
        builder.append(")");
        return builder.toString();
    }
}
