/*
 * Immutable value for a group invitation: invite and group ids, group name, optional image,
 * privacy, member count, and the inviter's id, name and optional picture. equals, hashCode and
 * toString all cover the same nine fields.
 */
package app.core;

public final class GroupInvite {
    public final int inviteId;
    public final String groupName;
    public final int groupId;
    public final String image;
    public final String privacy;
    public final int membersCount;
    public final int inviterId;
    public final String inviterName;
    public final String inviterPic;

    public GroupInvite(int inviteId, int groupId, String groupName, String image, String privacy, int membersCount, int inviterId, String inviterName, String inviterPic) {
        this.inviteId = inviteId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.image = image;
        this.privacy = privacy;
        this.membersCount = membersCount;
        this.inviterId = inviterId;
        this.inviterName = inviterName;
        this.inviterPic = inviterPic;
    }

    /**
     * image and inviterPic are compared null-tolerantly through Intrinsics.areEqual. The other
     * strings are compared with equals on this object's field, so groupName, privacy and
     * inviterName must not be null here.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GroupInvite) {
                GroupInvite obj = (GroupInvite) other;
                if (this.inviteId == obj.inviteId && this.groupId == obj.groupId && this.groupName.equals(obj.groupName) && Intrinsics.areEqual(this.image, obj.image) && this.privacy.equals(obj.privacy) && this.membersCount == obj.membersCount && this.inviterId == obj.inviterId && this.inviterName.equals(obj.inviterName) && Intrinsics.areEqual(this.inviterPic, obj.inviterPic)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the order inviteId, groupId, groupName, image,
        // privacy, membersCount, inviterId, inviterName, inviterPic. A null image or inviterPic
        // adds 0, so objects equal under equals() hash alike.
        int hashCode = Integer.hashCode(this.inviteId) * 31;
        int hashCode2 = HashUtils.combineString(HashUtils.combineInt(this.groupId, hashCode, 31), 31, this.groupName);
        String str = this.image;
        int hashCode3 = HashUtils.combineString((hashCode2 + (str == null ? 0 : str.hashCode())) * 31, 31, this.privacy);
        int hashCode4 = HashUtils.combineString(HashUtils.combineInt(this.inviterId, HashUtils.combineInt(this.membersCount, hashCode3, 31), 31), 31, this.inviterName);
        String str2 = this.inviterPic;
        return hashCode4 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces text of the form GroupInvite(inviteId=…, groupId=…, …, inviterPic=…) through
        // appender helpers, closing with ")".
        StringBuilder v9 = HashUtils.startBuilder("GroupInvite(inviteId=", this.inviteId, ", groupId=", this.groupId, ", groupName=");
        AppHelpers5.appendAll4(v9, this.groupName, ", image=", this.image, ", privacy=");
        AppHelpers5.appendMixed(this.membersCount, this.privacy, ", membersCount=", ", inviterId=", v9);
        DrawableFactory.appendMixed(this.inviterId, ", inviterName=", this.inviterName, ", inviterPic=", v9);
        return ViewUtils.appendAndClose(v9, this.inviterPic, ")");
    }
}
