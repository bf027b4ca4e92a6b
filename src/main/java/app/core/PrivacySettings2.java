/*
 * Mutable holder of privacy choices: eight string visibility or privacy levels, a showInSearch
 * flag and an optional nameVisibility. Equality and hashing cover all ten fields, so two objects
 * are equal only when every setting matches. The fields are public and writable, so the hash
 * changes when any of them changes. An instance modified after being put in a hash-based
 * collection will no longer be found there.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacySettings2 {

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof PrivacySettings2) {
            PrivacySettings2 privacySettings2 = (PrivacySettings2) other;
            // All eight strings other than nameVisibility have equals called on this object's
            // copy, so they must be set before comparing. Only nameVisibility tolerates null,
            // through Intrinsics.areEqual.
            return this.profileVisibility.equals(privacySettings2.profileVisibility) && this.friendsListVisibility.equals(privacySettings2.friendsListVisibility) && this.photosVisibility.equals(privacySettings2.photosVisibility) && this.birthdayVisibility.equals(privacySettings2.birthdayVisibility) && this.onlineStatusVisibility.equals(privacySettings2.onlineStatusVisibility) && this.lastSeenVisibility.equals(privacySettings2.lastSeenVisibility) && this.friendRequestPrivacy.equals(privacySettings2.friendRequestPrivacy) && this.messagePrivacy.equals(privacySettings2.messagePrivacy) && this.showInSearch == privacySettings2.showInSearch && Intrinsics.areEqual(this.nameVisibility, privacySettings2.nameVisibility);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.profileVisibility;
        String str2 = this.friendsListVisibility;
        String str3 = this.photosVisibility;
        String str4 = this.birthdayVisibility;
        String str5 = this.onlineStatusVisibility;
        // Folds the eight strings in the same order equals compares them, then showInSearch, each
        // step using the HashUtils or CommonUtils helper with multiplier 31.
        int hash = CommonUtils.hashBoolean(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(HashUtils.mixString(str.hashCode() * 31, 31, str2), 31, str3), 31, str4), 31, str5), 31, this.lastSeenVisibility), 31, this.friendRequestPrivacy), 31, this.messagePrivacy), 31, this.showInSearch);
        String nameVisibility = this.nameVisibility;
        // A null nameVisibility adds 0, keeping hashCode usable when that field is unset.
        return hash + (nameVisibility == null ? 0 : nameVisibility.hashCode());
    }

    @Override
    public final String toString() {
        String str = this.profileVisibility;
        String str2 = this.friendsListVisibility;
        String str3 = this.photosVisibility;
        String str4 = this.birthdayVisibility;
        String str5 = this.onlineStatusVisibility;
        String str6 = this.lastSeenVisibility;
        String str7 = this.friendRequestPrivacy;
        String str8 = this.messagePrivacy;
        boolean showInSearch = this.showInSearch;
        // The text form lists every field in the order equals uses, ending with nameVisibility.
        // StringBuilder writes it as "null" when unset.
        StringBuilder sb = HashUtils.startBuilder("PrivacySettings(profileVisibility=", str, ", friendsListVisibility=", str2, ", photosVisibility=");
        AppHelpers5.appendAll4(sb, str3, ", birthdayVisibility=", str4, ", onlineStatusVisibility=");
        AppHelpers5.appendAll4(sb, str5, ", lastSeenVisibility=", str6, ", friendRequestPrivacy=");
        AppHelpers5.appendAll4(sb, str7, ", messagePrivacy=", str8, ", showInSearch=");
        sb.append(showInSearch);
        sb.append(", nameVisibility=");
        sb.append(this.nameVisibility);
        sb.append(")");
        return sb.toString();
    }

    /**
     * No constructor assigns these fields, so they start as null (false for showInSearch) and must
     * be filled in before equals or hashCode runs.
     */
    public String friendRequestPrivacy;
    public String birthdayVisibility;
    public String friendsListVisibility;
    public String lastSeenVisibility;
    public String messagePrivacy;
    public String onlineStatusVisibility;
    public String nameVisibility;
    public String photosVisibility;
    public String profileVisibility;
    public boolean showInSearch;
}
