/*
 * Immutable value holding one voice channel of a group: its settings, creator data, live member
 * count, and the viewer's role and manage right. equals compares all sixteen fields. hashCode
 * folds the same fields in constructor order, passing 31 to each helper step. toString renders
 * them in that order too. myRole is the only field that equality and hashing treat as possibly
 * null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GroupVoiceChannel {

    /**
     * Declared first, but filled from the eighth constructor argument, so the field order here is
     * not the argument order.
     */
    public final String allowedRoleMin;
    public final int channelId;
    public final int groupId;
    public final String channelName;
    public final String description;
    public final int maxUsers;
    public final boolean isVideoEnabled;
    public final boolean isPushToTalk;
    public final boolean hasPassword;
    public final String iconEmoji;
    public final int sortOrder;
    public final int createdBy;
    public final String createdAt;
    public final int activeMembers;
    public final String myRole;
    public final boolean canManage;

    /**
     * Arguments are positional: allowedRoleMin comes between isPushToTalk and hasPassword, and
     * myRole may be null. Swapping two same-typed neighbours, such as the two booleans or
     * sortOrder and createdBy, compiles but mixes up the values.
     */
    public GroupVoiceChannel(int channelId, int groupId,
                             String channelName, String description,
                             int maxUsers, boolean isVideoEnabled, boolean isPushToTalk,
                             String allowedRoleMin, boolean hasPassword,
                             String iconEmoji, int sortOrder,
                             int createdBy, String createdAt,
                             int activeMembers, String myRole, boolean canManage) {
        this.channelId = channelId;
        this.groupId = groupId;
        this.channelName = channelName;
        this.description = description;
        this.maxUsers = maxUsers;
        this.isVideoEnabled = isVideoEnabled;
        this.isPushToTalk = isPushToTalk;
        this.allowedRoleMin = allowedRoleMin;
        this.hasPassword = hasPassword;
        this.iconEmoji = iconEmoji;
        this.sortOrder = sortOrder;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.activeMembers = activeMembers;
        this.myRole = myRole;
        this.canManage = canManage;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GroupVoiceChannel) {
                GroupVoiceChannel other = (GroupVoiceChannel) o;
                // All string fields except myRole are compared by calling equals on this object's
                // value. A null there throws NullPointerException, while a null on the other side
                // only yields false. myRole goes through Intrinsics.areEqual, so two nulls are
                // equal.
                if (channelId == other.channelId && groupId == other.groupId
                        && channelName.equals(other.channelName) && description.equals(other.description)
                        && maxUsers == other.maxUsers && isVideoEnabled == other.isVideoEnabled
                        && isPushToTalk == other.isPushToTalk && allowedRoleMin.equals(other.allowedRoleMin)
                        && hasPassword == other.hasPassword && iconEmoji.equals(other.iconEmoji)
                        && sortOrder == other.sortOrder && createdBy == other.createdBy
                        && createdAt.equals(other.createdAt) && activeMembers == other.activeMembers
                        && Intrinsics.areEqual(this.myRole, other.myRole) && canManage == other.canManage) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each helper step takes the running hash and the factor 31 along with the next field. Any
        // change to the field set must change equals too, so that equal objects keep equal hashes.
        int hash = Integer.hashCode(channelId) * 31;
        int hash1 = HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(groupId, hash, 31), 31, channelName),
                31, description);
        int hash2 = HashUtils.hashString(CommonUtils.hashBoolean(HashUtils.hashString(CommonUtils.hashBoolean(
                CommonUtils.hashBoolean(HashUtils.hashInt(maxUsers, hash1, 31), 31, isVideoEnabled), 31,
                isPushToTalk), 31, allowedRoleMin), 31, hasPassword), 31, iconEmoji);
        int hash3 = HashUtils.hashInt(sortOrder, hash2, 31);
        int hash4 = HashUtils.hashString(HashUtils.hashInt(createdBy, hash3, 31), 31, createdAt);
        int hash5 = HashUtils.hashInt(activeMembers, hash4, 31);
        String role = this.myRole;
        // A null myRole adds 0. Boolean.hashCode then adds 1231 for true or 1237 for false. For
        // example, a running hash of 10, a null role and canManage true give 10 * 31 + 1231 =
        // 1541.
        int hash6 = (hash5 + (role == null ? 0 : role.hashCode())) * 31;
        return Boolean.hashCode(canManage) + hash6;
    }

    @Override
    public final String toString() {
        // The label strings go to the helpers in the order they must appear, each label before the
        // value that follows it. channelId is printed under the label id.
        StringBuilder builder = BuilderUtils.startBuilder("GroupVoiceChannel(id=", channelId, ", groupId=", groupId,
                ", name=");
        AppHelpers5.appendAll4(builder, channelName, ", description=", description, ", maxUsers=");
        HashUtils.appendIntBoolean(maxUsers, ", isVideoEnabled=", ", isPushToTalk=", builder, isVideoEnabled);
        DrawableFactory.appendBooleanString(builder, isPushToTalk, ", allowedRoleMin=", allowedRoleMin,
                ", hasPassword=");
        DrawableFactory.appendBooleanString(builder, hasPassword, ", iconEmoji=", iconEmoji, ", sortOrder=");
        ViewUtils.appendInts(sortOrder, createdBy, ", createdBy=", ", createdAt=", builder);
        AppHelpers5.appendMixed(activeMembers, createdAt, ", activeMembers=", ", myRole=", builder);
        return DrawableFactory.finishBuilder(builder, myRole, ", canManage=", canManage, ")");
    }
}
