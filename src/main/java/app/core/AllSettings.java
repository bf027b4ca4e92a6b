/*
 * Immutable value type that groups seven text fields, two picture references, two flags and three
 * nested settings objects. It gives them field-by-field equality, a matching hash and a readable
 * dump. Every field is fixed at construction, so two instances built from the same values compare
 * equal and hash alike.
 */
package app.core;

import java.util.Objects;

public final class AllSettings {
    public final String email;
    public final String username;
    public final String firstname;
    public final String lastname;
    public final String bio;
    public final String location;
    public final String birthdate;
    public final String profilePic;
    public final String coverPic;
    public final boolean isVerified;
    public final boolean twofaEnabled;
    public final PrivacySettings2 privacy;
    public final NotificationSettings notifications;
    public final ExtendedProfile extended;

    /**
     * Stores each argument as given, with no null checks. equals and hashCode dereference every
     * field except profilePic and coverPic, so those two are the only ones that may be null
     * without comparison or hashing throwing NullPointerException.
     */
    public AllSettings(String email, String username, String firstname, String lastname, String bio,
            String location, String birthdate, String profilePic, String coverPic, boolean isVerified,
            boolean twofaEnabled, PrivacySettings2 privacy, NotificationSettings notifications,
            ExtendedProfile extended) {
        this.email = email;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.bio = bio;
        this.location = location;
        this.birthdate = birthdate;
        this.profilePic = profilePic;
        this.coverPic = coverPic;
        this.isVerified = isVerified;
        this.twofaEnabled = twofaEnabled;
        this.privacy = privacy;
        this.notifications = notifications;
        this.extended = extended;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Also rejects null, since instanceof is false for it.
        if (!(o instanceof AllSettings)) {
            return false;
        }
        AllSettings that = (AllSettings) o;
        // Strings are compared with equals on this object's fields, so a null in any of them
        // throws. The two pictures use Objects.equals, under which two nulls are equal and null
        // against a value is not. Nested objects decide equality through their own equals.
        return email.equals(that.email) && username.equals(that.username) && firstname.equals(that.firstname)
                && lastname.equals(that.lastname) && bio.equals(that.bio) && location.equals(that.location)
                && birthdate.equals(that.birthdate) && Objects.equals(profilePic, that.profilePic)
                && Objects.equals(coverPic, that.coverPic) && isVerified == that.isVerified
                && twofaEnabled == that.twofaEnabled && privacy.equals(that.privacy)
                && notifications.equals(that.notifications) && extended.equals(that.extended);
    }

    @Override
    public final int hashCode() {
        // Folds the same fields, in the same order as equals, with the usual multiplier 31, so
        // equal instances always get equal hashes. A null picture contributes 0, matching
        // Objects.equals treating two nulls as equal.
        int result = email.hashCode();
        result = 31 * result + username.hashCode();
        result = 31 * result + firstname.hashCode();
        result = 31 * result + lastname.hashCode();
        result = 31 * result + bio.hashCode();
        result = 31 * result + location.hashCode();
        result = 31 * result + birthdate.hashCode();
        result = 31 * result + (profilePic == null ? 0 : profilePic.hashCode());
        result = 31 * result + (coverPic == null ? 0 : coverPic.hashCode());
        result = 31 * result + Boolean.hashCode(isVerified);
        result = 31 * result + Boolean.hashCode(twofaEnabled);
        result = 31 * result + privacy.hashCode();
        result = 31 * result + notifications.hashCode();
        result = 31 * result + extended.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Prints every field, email and birthdate included; null pictures print as null.
        return "AllSettings(email=" + email + ", username=" + username + ", firstname=" + firstname
                + ", lastname=" + lastname + ", bio=" + bio + ", location=" + location
                + ", birthdate=" + birthdate + ", profilePic=" + profilePic + ", coverPic=" + coverPic
                + ", isVerified=" + isVerified + ", twofaEnabled=" + twofaEnabled + ", privacy=" + privacy
                + ", notifications=" + notifications + ", extended=" + extended + ")";
    }
}
