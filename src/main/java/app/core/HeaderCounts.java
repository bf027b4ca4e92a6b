/*
 * Immutable snapshot of the app header's state. It holds four counts (unread messages, unread
 * notifications, friend requests and support tickets), whether privacy consent is pending and for
 * which version, and an optional emergency notice with its id, title, body, severity and whether
 * it can be dismissed. Instances compare by value over all twelve fields, so an unchanged snapshot
 * can be detected with equals. The hash and text form use the same fields in constructor order.
 */
package app.core;

public final class HeaderCounts {
    /**
     * The emergency fields are set together with hasEmergency by the constructor; this class
     * itself does not tie their values to that flag.
     */
    public final boolean emergencyNonDismissible;
    public final String emergencyTitle;
    public final String emergencySeverity;
    public final String emergencyBody;
    public final int emergencyId;
    public final int unreadMessages;
    public final int unreadNotifications;
    public final int friendRequests;
    public final int supportTickets;
    /**
     * Paired with privacyVersion, the version the pending consent refers to.
     */
    public final boolean pendingPrivacyConsent;
    public final String privacyVersion;
    public final boolean hasEmergency;

    public HeaderCounts(int unreadMessages, int unreadNotifications, int friendRequests, int supportTickets, boolean pendingPrivacyConsent, String privacyVersion, boolean hasEmergency, int emergencyId, String emergencyTitle, String emergencyBody, String emergencySeverity, boolean emergencyNonDismissible) {
        this.unreadMessages = unreadMessages;
        this.unreadNotifications = unreadNotifications;
        this.friendRequests = friendRequests;
        this.supportTickets = supportTickets;
        this.pendingPrivacyConsent = pendingPrivacyConsent;
        this.privacyVersion = privacyVersion;
        this.hasEmergency = hasEmergency;
        this.emergencyId = emergencyId;
        this.emergencyTitle = emergencyTitle;
        this.emergencyBody = emergencyBody;
        this.emergencySeverity = emergencySeverity;
        this.emergencyNonDismissible = emergencyNonDismissible;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HeaderCounts) {
                HeaderCounts headerCounts = (HeaderCounts) obj;
                // All twelve fields must match. The four strings are compared by calling equals on
                // them, so they are expected to be non-null.
                if (this.unreadMessages != headerCounts.unreadMessages || this.unreadNotifications != headerCounts.unreadNotifications || this.friendRequests != headerCounts.friendRequests || this.supportTickets != headerCounts.supportTickets || this.pendingPrivacyConsent != headerCounts.pendingPrivacyConsent || !this.privacyVersion.equals(headerCounts.privacyVersion) || this.hasEmergency != headerCounts.hasEmergency || this.emergencyId != headerCounts.emergencyId || !this.emergencyTitle.equals(headerCounts.emergencyTitle) || !this.emergencyBody.equals(headerCounts.emergencyBody) || !this.emergencySeverity.equals(headerCounts.emergencySeverity) || this.emergencyNonDismissible != headerCounts.emergencyNonDismissible) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with the factor 31, ending with the
        // non-dismissible flag, so equal snapshots always hash alike.
        int hashCode = Integer.hashCode(this.unreadMessages) * 31;
        int hashed = CommonUtils.hashBoolean(HashUtils.hashString(CommonUtils.hashBoolean(HashUtils.hashInt(this.supportTickets, HashUtils.hashInt(this.friendRequests, HashUtils.hashInt(this.unreadNotifications, hashCode, 31), 31), 31), 31, this.pendingPrivacyConsent), 31, this.privacyVersion), 31, this.hasEmergency);
        int hashed2 = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.emergencyId, hashed, 31), 31, this.emergencyTitle), 31, this.emergencyBody), 31, this.emergencySeverity);
        return Boolean.hashCode(this.emergencyNonDismissible) + hashed2;
    }

    @Override
    public final String toString() {
        // Builds "HeaderCounts(unreadMessages=…, …, emergencyNonDismissible=…)" through helper
        // appenders, field by field in constructor order.
        StringBuilder sb = HashUtils.startBuilder("HeaderCounts(unreadMessages=", this.unreadMessages, ", unreadNotifications=", this.unreadNotifications, ", friendRequests=");
        ViewUtils.appendTwoInts(this.friendRequests, this.supportTickets, ", supportTickets=", ", pendingPrivacyConsent=", sb);
        JsonFieldReader.appendBooleanString(sb, this.pendingPrivacyConsent, ", privacyVersion=", this.privacyVersion, ", hasEmergency=");
        JsonFieldReader.appendBooleanInt(this.emergencyId, ", emergencyId=", ", emergencyTitle=", sb, this.hasEmergency);
        AppHelpers5.appendAll4(sb, this.emergencyTitle, ", emergencyBody=", this.emergencyBody, ", emergencySeverity=");
        return JsonFieldReader.finishStringBoolean(sb, this.emergencySeverity, ", emergencyNonDismissible=", this.emergencyNonDismissible, ")");
    }
}
