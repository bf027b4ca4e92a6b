/*
 * Holds an immutable summary of one group chat: its id, name, picture, creator, member count,
 * latest message with sender and time, and unread count. It is a value object, so equals, hashCode
 * and toString all cover the same nine fields and two instances with equal fields are
 * interchangeable.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class ChatGroup {
    public final int creatorId;
    public final int id;
    public final String lastMessage;
    public final String lastMessageAt;
    /**
     * Boxed so it can be null; equals compares it with Intrinsics.areEqual, and hashCode counts a
     * null as 0.
     */
    public final Integer lastSenderId;
    public final int memberCount;
    public final String name;
    public final String picture;
    public final int unreadCount;

    /**
     * Stores every argument as given with no checks; name should be non-null because equals calls
     * name.equals on it directly.
     */
    public ChatGroup(int id, String name, String picture, int creatorId, int memberCount, String lastMessage, Integer lastSenderId, String lastMessageAt, int unreadCount) {
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.creatorId = creatorId;
        this.memberCount = memberCount;
        this.lastMessage = lastMessage;
        this.lastSenderId = lastSenderId;
        this.lastMessageAt = lastMessageAt;
        this.unreadCount = unreadCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChatGroup) {
                ChatGroup chatGroup = (ChatGroup) obj;
                // Nullable fields go through Intrinsics.areEqual, which treats two nulls as equal
                // and a null against a value as unequal; only name is compared with a direct
                // equals call, so a null name on this side would throw here.
                if (this.id == chatGroup.id && this.name.equals(chatGroup.name) && Intrinsics.areEqual(this.picture, chatGroup.picture) && this.creatorId == chatGroup.creatorId && this.memberCount == chatGroup.memberCount && Intrinsics.areEqual(this.lastMessage, chatGroup.lastMessage) && Intrinsics.areEqual(this.lastSenderId, chatGroup.lastSenderId) && Intrinsics.areEqual(this.lastMessageAt, chatGroup.lastMessageAt) && this.unreadCount == chatGroup.unreadCount) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running value by 31 before the next field is added, and the
        // nullable picture, lastMessage, lastSenderId and lastMessageAt each add 0 when null.
        int iHashCode = HashUtils.mix(Integer.hashCode(this.id) * 31, 31, this.name);
        String str = this.picture;
        int iMix2 = HashUtils.mixInt(this.memberCount, HashUtils.mixInt(this.creatorId, (iHashCode + (str != null ? str.hashCode() : 0)) * 31, 31), 31);
        String str2 = this.lastMessage;
        int iHashCode2 = (iMix2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        Integer num = this.lastSenderId;
        int iHashCode3 = (iHashCode2 + (num != null ? num.hashCode() : 0)) * 31;
        String str3 = this.lastMessageAt;
        return Integer.hashCode(this.unreadCount) + ((iHashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Prints every field in declaration-like order, for example ChatGroup(id=3, name=Team,
        // picture=null, ...), with null fields shown as the word null.
        StringBuilder sb = new StringBuilder("ChatGroup(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", picture=");
        sb.append(this.picture);
        sb.append(", creatorId=");
        sb.append(this.creatorId);
        sb.append(", memberCount=");
        sb.append(this.memberCount);
        sb.append(", lastMessage=");
        sb.append(this.lastMessage);
        sb.append(", lastSenderId=");
        sb.append(this.lastSenderId);
        sb.append(", lastMessageAt=");
        sb.append(this.lastMessageAt);
        sb.append(", unreadCount=");
        sb.append(this.unreadCount);
        sb.append(")");
        return sb.toString();
    }
}
