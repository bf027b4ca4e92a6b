/*
 * Immutable value holding three permission flags, with equality over all three.
 */
package app.core;

public final class RightsState {
    public final boolean canChannels;
    public final boolean canAnnounce;
    public final boolean isGuest;

    public RightsState(boolean canChannels, boolean canAnnounce, boolean isGuest) {
        this.canChannels = canChannels;
        this.canAnnounce = canAnnounce;
        this.isGuest = isGuest;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RightsState)) {
            return false;
        }
        RightsState other = (RightsState) obj;
        if (this.canChannels != other.canChannels) {
            return false;
        }
        if (this.canAnnounce != other.canAnnounce) {
            return false;
        }
        return this.isGuest == other.isGuest;
    }

    @Override
    public final int hashCode() {
        // Each flag feeds the hash in order, canChannels, canAnnounce, then isGuest, so equal
        // states hash equal as equals requires.
        int hashCode = HashMixer.mix(Boolean.hashCode(this.canChannels) * 31, 31, this.canAnnounce);
        return Boolean.hashCode(this.isGuest) + hashCode;
    }

    @Override
    public final String toString() {
        // Produces text such as "Rights(canChannels=true, canAnnounce=false, isGuest=false)".
        return TextBuilder.closeWith(TextBuilder.openWithTwo("Rights(canChannels=", ", canAnnounce=", ", isGuest=", this.canChannels, this.canAnnounce), this.isGuest, ")");
    }
}
