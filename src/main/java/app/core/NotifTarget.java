/*
 * Immutable value describing where a notification points: a type string, eleven numeric ids, four
 * optional strings and a flag. The mask constructor fills chosen arguments with defaults and then
 * delegates to the full constructor. equals, hashCode and toString all cover the same seventeen
 * fields, so two targets built from the same values compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class NotifTarget {
    public final String avatar;
    public final int commentId;
    public final String displayName;
    public final int eventId;
    public final int giftId;
    public final int groupId;
    public final int itemId;
    public final boolean libraryFlag;
    public final int pageId;
    public final int postId;
    public final int roomId;
    public final int streamId;
    public final int ticketId;
    public final String type;
    public final String url;
    public final int userId;
    public final String username;

    // Bits of mask select defaults for the corresponding arguments
    public NotifTarget(String type, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, String str, String str2, boolean z, int i11, int mask) {
        // Bit 1 is never tested because type has no default, and bits 0x1000 and 0x2000 are not
        // tested either. This constructor always passes null for username and avatar, and str2
        // becomes url. Example: mask 0x6 sets userId and postId to 0 and keeps every other
        // argument as given.
        this(type, (mask & 2) != 0 ? 0 : i, (mask & 4) != 0 ? 0 : i2, (mask & 8) != 0 ? 0 : i3, (mask & 0x10) != 0 ? 0 : i4,
                (mask & 0x20) != 0 ? 0 : i5, (mask & 0x40) != 0 ? 0 : i6, (mask & 0x80) != 0 ? 0 : i7,
                (mask & 0x100) != 0 ? 0 : i8, (mask & 0x200) != 0 ? 0 : i9, (mask & 0x400) != 0 ? 0 : i10,
                (mask & 0x800) != 0 ? null : str, null, null, (mask & 0x4000) != 0 ? null : str2,
                (0x8000 & mask) != 0 ? false : z, (mask & 0x10000) != 0 ? 0 : i11);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotifTarget)) {
            return false;
        }
        NotifTarget notifTarget = (NotifTarget) other;
        // type and the four strings are compared null-safely, the ints and the flag by value; the
        // order matches hashCode.
        return Intrinsics.areEqual(this.type, notifTarget.type) && this.userId == notifTarget.userId && this.postId == notifTarget.postId && this.commentId == notifTarget.commentId && this.groupId == notifTarget.groupId && this.pageId == notifTarget.pageId && this.eventId == notifTarget.eventId && this.itemId == notifTarget.itemId && this.streamId == notifTarget.streamId && this.ticketId == notifTarget.ticketId && this.roomId == notifTarget.roomId && Intrinsics.areEqual(this.displayName, notifTarget.displayName) && Intrinsics.areEqual(this.username, notifTarget.username) && Intrinsics.areEqual(this.avatar, notifTarget.avatar) && Intrinsics.areEqual(this.url, notifTarget.url) && this.libraryFlag == notifTarget.libraryFlag && this.giftId == notifTarget.giftId;
    }

    @Override
    public final int hashCode() {
        // hashCode dereferences type directly, so it needs a non-null type even though equals
        // accepts null.
        int result = this.type.hashCode() * 31;
        result = HashHelpers.hashInt(this.userId, result, 31);
        result = HashHelpers.hashInt(this.postId, result, 31);
        result = HashHelpers.hashInt(this.commentId, result, 31);
        result = HashHelpers.hashInt(this.groupId, result, 31);
        result = HashHelpers.hashInt(this.pageId, result, 31);
        result = HashHelpers.hashInt(this.eventId, result, 31);
        result = HashHelpers.hashInt(this.itemId, result, 31);
        result = HashHelpers.hashInt(this.streamId, result, 31);
        result = HashHelpers.hashInt(this.ticketId, result, 31);
        result = HashHelpers.hashInt(this.roomId, result, 31);
        // A null string adds 0 before the multiply by 31, so a null and an empty name can hash
        // differently while staying unequal.
        result = (result + (this.displayName == null ? 0 : this.displayName.hashCode())) * 31;
        result = (result + (this.username == null ? 0 : this.username.hashCode())) * 31;
        result = (result + (this.avatar == null ? 0 : this.avatar.hashCode())) * 31;
        result = HashHelpers.hashBoolean((result + (this.url != null ? this.url.hashCode() : 0)) * 31, 31, this.libraryFlag);
        // giftId is added last without a further multiply by 31, which ends the chain.
        return Integer.hashCode(this.giftId) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NotifTarget(type=");
        sb.append(this.type);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", postId=");
        sb.append(this.postId);
        sb.append(", commentId=");
        sb.append(this.commentId);
        sb.append(", groupId=");
        sb.append(this.groupId);
        sb.append(", pageId=");
        sb.append(this.pageId);
        sb.append(", eventId=");
        sb.append(this.eventId);
        sb.append(", itemId=");
        sb.append(this.itemId);
        sb.append(", streamId=");
        sb.append(this.streamId);
        sb.append(", ticketId=");
        sb.append(this.ticketId);
        sb.append(", roomId=");
        sb.append(this.roomId);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", username=");
        sb.append(this.username);
        sb.append(", avatar=");
        sb.append(this.avatar);
        sb.append(", url=");
        sb.append(this.url);
        // libraryFlag is printed under the label "bibliothek", so log text does not match the
        // field name.
        sb.append(", bibliothek=");
        sb.append(this.libraryFlag);
        sb.append(", giftId=");
        return ViewUtils.finishWithInt(sb, ")", this.giftId);
    }

    /**
     * Arguments are taken by position: i to i10 become userId, postId, commentId, groupId, pageId,
     * eventId, itemId, streamId, ticketId and roomId; str to str4 become displayName, username,
     * avatar and url; z becomes libraryFlag and i11 becomes giftId.
     */
    public NotifTarget(String type, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, int i9, int i10, String str, String str2, String str3, String str4, boolean z, int i11) {
        this.type = type;
        this.userId = i;
        this.postId = i2;
        this.commentId = i3;
        this.groupId = i4;
        this.pageId = i5;
        this.eventId = i6;
        this.itemId = i7;
        this.streamId = i8;
        this.ticketId = i9;
        this.roomId = i10;
        this.displayName = str;
        this.username = str2;
        this.avatar = str3;
        this.url = str4;
        this.libraryFlag = z;
        this.giftId = i11;
    }
}
