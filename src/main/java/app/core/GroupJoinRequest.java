/*
 * Holds an immutable join request and gives it value semantics over all seven fields. equals and
 * hashCode use the same fields, so equal requests always hash alike. toString renders the form
 * Req(requestId=..., groupId=..., ..., message=...). groupName, name and message are dereferenced
 * directly and must be non-null. Only avatar is handled as nullable.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/** A pending request of a user to join a group; `avatar` may be null. */
public final class GroupJoinRequest {
    public final int requestId;
    public final int groupId;
    public final String groupName;
    public final int userId;
    public final String name;
    public final String avatar;
    public final String message;

    public GroupJoinRequest(int requestId, int groupId, int userId, String groupName, String name, String avatar, String message) {
        this.requestId = requestId;
        this.groupId = groupId;
        this.groupName = groupName;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.message = message;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupJoinRequest)) {
            return false;
        }
        GroupJoinRequest that = (GroupJoinRequest) other;
        // The three ints are compared first and are the cheapest checks. avatar goes through
        // Intrinsics.areEqual so that two null avatars count as equal.
        if (this.requestId == that.requestId && this.groupId == that.groupId && this.groupName.equals(that.groupName) && this.userId == that.userId && this.name.equals(that.name) && Intrinsics.areEqual(this.avatar, that.avatar) && this.message.equals(that.message)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in declaration order (requestId, groupId, groupName, userId, name,
        // avatar, message) with the multiplier 31. A null avatar adds 0 in place of its hash.
        int h = Integer.hashCode(this.requestId) * 31;
        return this.message.hashCode() + ((HashHelper.mixString(HashHelper.mixInt(this.userId, HashHelper.mixString(HashHelper.mixInt(this.groupId, h, 31), 31, this.groupName), 31), 31, this.name) + (this.avatar == null ? 0 : this.avatar.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        // The labels are written in field order. Each HashHelper/StringBuilders step appends the
        // next value and then the label of the field after it, and closeWith finishes with the
        // message and ")".
        StringBuilder sb = UrlBuilder.buildSequence("Req(requestId=", this.requestId, ", groupId=", this.groupId, ", groupName=");
        StringBuilders.appendMixed(this.userId, this.groupName, ", userId=", ", name=", sb);
        StringBuilders.appendAll4(sb, this.name, ", avatar=", this.avatar, ", message=");
        return Strings.closeWith(sb, this.message, ")");
    }
}
