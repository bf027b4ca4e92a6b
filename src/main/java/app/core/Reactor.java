/*
 * Immutable value for one user who reacted, including the reaction string. equals, hashCode and
 * toString all cover the seven fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class Reactor {
    public final int userId;
    public final String username;
    public final String displayName;
    /**
     * The only field that hashCode allows to be null. hashCode dereferences username, displayName
     * and reaction directly, so those must be non-null.
     */
    public final String profilePic;
    public final boolean isVerified;
    public final boolean isPremium;
    public final String reaction;

    public Reactor(int userId, String username, String displayName, String profilePic, boolean isVerified, boolean isPremium, String reaction) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.isPremium = isPremium;
        this.reaction = reaction;
    }

    public String toString() {
        return "Reactor(userId=" + this.userId + ", username=" + this.username + ", displayName=" + this.displayName + ", profilePic=" + this.profilePic + ", isVerified=" + this.isVerified + ", isPremium=" + this.isPremium + ", reaction=" + this.reaction + ')';
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and a null profilePic counts
        // as 0, so equal objects always hash alike.
        int h = ((((Integer.hashCode(this.userId) * 31) + this.username.hashCode()) * 31) + this.displayName.hashCode()) * 31;
        String str = this.profilePic;
        return ((((((h + (str == null ? 0 : str.hashCode())) * 31) + Boolean.hashCode(this.isVerified)) * 31) + Boolean.hashCode(this.isPremium)) * 31) + this.reaction.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Reactor)) {
            return false;
        }
        Reactor reactor = (Reactor) obj;
        // profilePic and reaction use the null-tolerant Intrinsics.areEqual. username and
        // displayName call equals on this object's values.
        return this.userId == reactor.userId && this.username.equals(reactor.username) && this.displayName.equals(reactor.displayName) && Intrinsics.areEqual(this.profilePic, reactor.profilePic) && this.isVerified == reactor.isVerified && this.isPremium == reactor.isPremium && Intrinsics.areEqual(this.reaction, reactor.reaction);
    }
}
