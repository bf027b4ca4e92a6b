/*
 * Immutable record of one channel: its id, group id, name, visibility, team name, member count,
 * and whether it is archived and whether the current user is a member. equals, hashCode and
 * toString all read the same eight fields. So two instances built from the same data compare
 * equal, hash alike and print the same text.
 */
package app.core;

public final class ChannelInfo {
    public final int id;
    public final int groupId;
    public final String name;
    public final String visibility;
    public final String teamName;
    public final int memberCount;
    public final boolean archived;
    public final boolean isMember;

    public ChannelInfo(int id, int groupId, String name, String visibility, String teamName, int memberCount, boolean archived, boolean isMember) {
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.visibility = visibility;
        this.teamName = teamName;
        this.memberCount = memberCount;
        this.archived = archived;
        this.isMember = isMember;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelInfo)) {
            return false;
        }
        ChannelInfo channelInfo = (ChannelInfo) obj;
        // name, visibility and teamName are compared with equals called on this instance, so all
        // three must be non-null here; the ints and booleans are compared with ==. A single
        // differing field, such as memberCount 4 against 5, makes the whole result false.
        return this.id == channelInfo.id && this.groupId == channelInfo.groupId && this.name.equals(channelInfo.name) && this.visibility.equals(channelInfo.visibility) && this.teamName.equals(channelInfo.teamName) && this.memberCount == channelInfo.memberCount && this.archived == channelInfo.archived && this.isMember == channelInfo.isMember;
    }

    @Override
    public final int hashCode() {
        // The nesting fixes the fold order: id times 31 first, then groupId, name, visibility and
        // teamName, each step passing the running value and the multiplier 31. Reordering the
        // calls changes every hash, while equal objects still hash alike.
        int iE = HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInt(this.groupId, Integer.hashCode(this.id) * 31, 31), 31, this.name), 31, this.visibility), 31, this.teamName);
        // memberCount and then archived are folded onto the running value, and isMember's own hash
        // is added last, outside the fold.
        return Boolean.hashCode(this.isMember) + CommonUtils.hashBoolean(HashUtils.hashInt(this.memberCount, iE, 31), 31, this.archived);
    }

    @Override
    public final String toString() {
        // The printed form lists the fields in declaration order inside "Channel(...)".
        StringBuilder sb = AppHelpers2.buildSequence("Channel(id=", this.id, ", groupId=", this.groupId, ", name=");
        AppHelpers5.appendAll4(sb, this.name, ", visibility=", this.visibility, ", teamName=");
        AppHelpers5.appendMixed(this.memberCount, this.teamName, ", memberCount=", ", archived=", sb);
        sb.append(this.archived);
        sb.append(", isMember=");
        sb.append(this.isMember);
        sb.append(")");
        return sb.toString();
    }
}
