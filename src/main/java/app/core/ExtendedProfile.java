/*
 * Holds four profile strings as an immutable value whose equality, hash and text form are all
 * built from the same four fields, so two instances holding equal texts compare equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ExtendedProfile {

    public final String preferredPronouns;
    public final String education;
    public final String workHistory;
    public final String hobbies;

    /**
     * Stores the four references exactly as given, with no checks or trimming.
     */
    public ExtendedProfile(String preferredPronouns, String education, String workHistory, String hobbies) {
        this.preferredPronouns = preferredPronouns;
        this.education = education;
        this.workHistory = workHistory;
        this.hobbies = hobbies;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtendedProfile)) {
            return false;
        }
        ExtendedProfile extendedProfile = (ExtendedProfile) obj;
        // Fields are compared in declaration order with a null-tolerant comparison, so two nulls
        // count as equal and the first mismatch returns false.
        if (!Intrinsics.areEqual(this.preferredPronouns, extendedProfile.preferredPronouns)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.education, extendedProfile.education)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workHistory, extendedProfile.workHistory)) {
            return false;
        }
        return Intrinsics.areEqual(this.hobbies, extendedProfile.hobbies);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order, passing the multiplier 31 to each mixing step,
        // and adds the hobbies hash last. Equal instances have equal fields and so always produce
        // equal hashes.
        return this.hobbies.hashCode() + HashUtils.mixHash(HashUtils.mixHash(this.preferredPronouns.hashCode() * 31, 31, this.education), 31, this.workHistory);
    }

    @Override
    public final String toString() {
        return AppHelpers5.appendFour(HashUtils.buildLabeledPrefix("ExtendedProfile(preferredPronouns=", this.preferredPronouns, ", education=", this.education, ", workHistory="), this.workHistory, ", hobbies=", this.hobbies, ")");
    }
}
