/*
 * Immutable value describing one user in a group voice channel: ids, names, picture, joined time
 * and four audio and video flags. equals and hashCode cover all ten fields. profilePic is the only
 * string handled as nullable; username, displayName and joinedAt are dereferenced directly, so
 * they must be non-null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GroupVoiceMember {
    public final int channelId;
    public final String displayName;
    public final boolean isDeafened;
    public final boolean isMutedSelf;
    public final boolean isSpeaking;
    public final boolean isVideoOn;
    public final String joinedAt;
    public final String profilePic;
    public final String username;
    public final int userId;

    public GroupVoiceMember(int i, int i2, String str, String str2, String str3, boolean z, boolean z2, boolean z3, boolean z4, String str4) {
        this.channelId = i;
        this.userId = i2;
        this.username = str;
        this.displayName = str2;
        this.profilePic = str3;
        this.isSpeaking = z;
        this.isMutedSelf = z2;
        this.isDeafened = z3;
        this.isVideoOn = z4;
        this.joinedAt = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GroupVoiceMember) {
                GroupVoiceMember groupVoiceMember = (GroupVoiceMember) obj;
                // The int fields are compared first. profilePic uses a null-tolerant comparison
                // because it may be absent.
                return this.channelId == groupVoiceMember.channelId && this.userId == groupVoiceMember.userId && this.username.equals(groupVoiceMember.username) && this.displayName.equals(groupVoiceMember.displayName) && Intrinsics.areEqual(this.profilePic, groupVoiceMember.profilePic) && this.isSpeaking == groupVoiceMember.isSpeaking && this.isMutedSelf == groupVoiceMember.isMutedSelf && this.isDeafened == groupVoiceMember.isDeafened && this.isVideoOn == groupVoiceMember.isVideoOn && this.joinedAt.equals(groupVoiceMember.joinedAt);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each field is chained into the hash with the multiplier 31, in the same order that
        // equals compares them. A null profilePic adds 0, so equal members always hash equally.
        int i = Integer.hashCode(this.channelId) * 31;
        int e = HashUtils.mixString(HashUtils.mixString(HashUtils.mixInt(this.userId, i, 31), 31, this.username), 31, this.displayName);
        String str = this.profilePic;
        int hashBoolean = CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean((e + (str == null ? 0 : str.hashCode())) * 31, 31, this.isSpeaking), 31, this.isMutedSelf), 31, this.isDeafened), 31, this.isVideoOn);
        // joinedAt is added last, without a further multiplication.
        return this.joinedAt.hashCode() + hashBoolean;
    }

    @Override
    public final String toString() {
        int i = this.channelId;
        int i2 = this.userId;
        String str = this.username;
        String str2 = this.displayName;
        String str3 = this.profilePic;
        boolean z = this.isSpeaking;
        boolean z2 = this.isMutedSelf;
        boolean z3 = this.isDeafened;
        boolean z4 = this.isVideoOn;
        String str4 = this.joinedAt;
        // In the output, isMutedSelf and isDeafened are labelled mutedSelf and deafened, unlike
        // the field names.
        StringBuilder buildSequence = AppHelpers2.buildSequence("GroupVoiceMember(channelId=", i, ", userId=", i2, ", username=");
        AppHelpers5.appendAll4(buildSequence, str, ", displayName=", str2, ", profilePic=");
        DrawableFactory.appendStringBool(buildSequence, str3, ", isSpeaking=", z, ", mutedSelf=");
        CommonUtils.appendBoolPairs(buildSequence, z2, ", deafened=", z3, ", isVideoOn=");
        buildSequence.append(z4);
        buildSequence.append(", joinedAt=");
        buildSequence.append(str4);
        buildSequence.append(")");
        return buildSequence.toString();
    }
}
