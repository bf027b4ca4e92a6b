/*
 * Immutable row model for one conversation. A static copy replaces the last-message preview, and a
 * second constructor driven by a mask zeroes trailing fields. In both masks each bit matches a
 * parameter's position in the constructor: 0x80 is bit 7, the eighth parameter lastAtRelative, and
 * 0x2000 is bit 13, lastId. equals, hashCode and toString cover all fourteen fields, so changing
 * any field gives an unequal instance.
 */
package app.core;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

/** One conversation row in the message list. */
public final class MessageThread {

    public final int userId;
    @NonNull public final String username;
    @NonNull public final String displayName;
    @Nullable public final String profilePic;
    public final boolean isVerified;
    public final boolean isOnline;
    @NonNull public final String lastMessage;
    @NonNull public final String lastAtRelative;
    /**
     * lastFromMe, lastAtRelative, lastMessage and lastAtMs together describe the latest message,
     * and copy is the path that rewrites all four at once.
     */
    public final boolean lastFromMe;
    public final int unreadCount;
    public final int groupId;
    public final int memberCount;
    public final long lastAtMs;
    public final int lastId;

    /** Returns a copy with lastMessage replaced. Set bits in mask keep the
     *  source's lastAtRelative (0x80), lastFromMe (0x100) and lastAtMs (0x1000)
     *  instead of the given values. */
    @NonNull
    public static MessageThread copy(@NonNull MessageThread src,
                                     @NonNull String lastMessage,
                                     @NonNull String lastAtRelative,
                                     boolean lastFromMe,
                                     long lastAtMs,
                                     int mask) {
        // Every other field, including unreadCount and lastId, is taken from src unchanged, and
        // mask bits other than the three listed are ignored. With mask 0x1080, src's
        // lastAtRelative and lastAtMs are kept, so only lastMessage and lastFromMe change; with
        // mask 0, all four given values are used.
        return new MessageThread(
            src.userId,
            src.username,
            src.displayName,
            src.profilePic,
            src.isVerified,
            src.isOnline,
            lastMessage,
            (mask & 0x0080) != 0 ? src.lastAtRelative : lastAtRelative,
            (mask & 0x0100) != 0 ? src.lastFromMe    : lastFromMe,
            src.unreadCount,
            src.groupId,
            src.memberCount,
            (mask & 0x1000) != 0 ? src.lastAtMs      : lastAtMs,
            src.lastId
        );
    }

    public MessageThread(int userId, @NonNull String username, @NonNull String displayName, @Nullable String profilePic, boolean isVerified, boolean isOnline, @NonNull String lastMessage, @NonNull String lastAtRelative, boolean lastFromMe, int unreadCount, int groupId, int memberCount, long lastAtMs, int lastId) {
        this.userId = userId;
        this.username = username;
        this.displayName = displayName;
        this.profilePic = profilePic;
        this.isVerified = isVerified;
        this.isOnline = isOnline;
        this.lastMessage = lastMessage;
        this.lastAtRelative = lastAtRelative;
        this.lastFromMe = lastFromMe;
        this.unreadCount = unreadCount;
        this.groupId = groupId;
        this.memberCount = memberCount;
        this.lastAtMs = lastAtMs;
        this.lastId = lastId;
    }

    /** Set bits in mask reset groupId (0x400), memberCount (0x800), lastAtMs (0x1000) and lastId (0x2000) to zero. */
    public MessageThread(int userId, @NonNull String username, @NonNull String displayName, @Nullable String profilePic, boolean isVerified, boolean isOnline, @NonNull String lastMessage, @NonNull String lastAtRelative, boolean lastFromMe, int unreadCount, int groupId, int memberCount, long lastAtMs, int lastId, int mask) {
        // Each listed mask bit replaces the passed argument with 0 before the call goes to the
        // primary constructor, and other bits have no effect. With mask 0x3000 (4096 + 8192),
        // groupId and memberCount are kept but lastAtMs is stored as 0L and lastId as 0.
        this(userId, username, displayName, profilePic, isVerified, isOnline, lastMessage, lastAtRelative, lastFromMe, unreadCount, ((mask & 1024) != 0) ? 0 : groupId, ((mask & 2048) != 0) ? 0 : memberCount, ((mask & 4096) != 0) ? 0L : lastAtMs, ((mask & 8192) != 0) ? 0 : lastId);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Every String field is compared through Intrinsics.areEqual, which also accepts two
        // nulls. The remaining fields are compared as primitives, so lastAtMs gets a full 64-bit
        // comparison.
        if (this == object) {
            return true;
        }
        if (!(object instanceof MessageThread)) {
            return false;
        }
        MessageThread other = (MessageThread) object;
        if (this.userId != other.userId) return false;
        if (!Intrinsics.areEqual(this.username, other.username)) return false;
        if (!Intrinsics.areEqual(this.displayName, other.displayName)) return false;
        if (!Intrinsics.areEqual(this.profilePic, other.profilePic)) return false;
        if (this.isVerified != other.isVerified) return false;
        if (this.isOnline != other.isOnline) return false;
        if (!Intrinsics.areEqual(this.lastMessage, other.lastMessage)) return false;
        if (!Intrinsics.areEqual(this.lastAtRelative, other.lastAtRelative)) return false;
        if (this.lastFromMe != other.lastFromMe) return false;
        if (this.unreadCount != other.unreadCount) return false;
        if (this.groupId != other.groupId) return false;
        if (this.memberCount != other.memberCount) return false;
        if (this.lastAtMs != other.lastAtMs) return false;
        return this.lastId == other.lastId;
    }

    @Override
    public int hashCode() {
        // username, displayName, lastMessage and lastAtRelative are dereferenced without a null
        // check, so they must be non-null as annotated; only profilePic adds 0 when null.
        // Long.hashCode folds the upper and lower 32 bits of lastAtMs together.
        int result = Integer.hashCode(this.userId);
        result = result * 31 + this.username.hashCode();
        result = result * 31 + this.displayName.hashCode();
        result = result * 31 + (this.profilePic == null ? 0 : this.profilePic.hashCode());
        result = result * 31 + Boolean.hashCode(this.isVerified);
        result = result * 31 + Boolean.hashCode(this.isOnline);
        result = result * 31 + this.lastMessage.hashCode();
        result = result * 31 + this.lastAtRelative.hashCode();
        result = result * 31 + Boolean.hashCode(this.lastFromMe);
        result = result * 31 + Integer.hashCode(this.unreadCount);
        result = result * 31 + Integer.hashCode(this.groupId);
        result = result * 31 + Integer.hashCode(this.memberCount);
        result = result * 31 + Long.hashCode(this.lastAtMs);
        return result * 31 + Integer.hashCode(this.lastId);
    }

    @Override
    public String toString() {
        // Lists all fourteen fields in constructor order, from userId through lastId.
        StringBuilder sb = new StringBuilder();
        sb.append("MessageThread(");
        sb.append("userId=").append(this.userId);
        sb.append(", username=").append(this.username);
        sb.append(", displayName=").append(this.displayName);
        sb.append(", profilePic=").append(this.profilePic);
        sb.append(", isVerified=").append(this.isVerified);
        sb.append(", isOnline=").append(this.isOnline);
        sb.append(", lastMessage=").append(this.lastMessage);
        sb.append(", lastAtRelative=").append(this.lastAtRelative);
        sb.append(", lastFromMe=").append(this.lastFromMe);
        sb.append(", unreadCount=").append(this.unreadCount);
        sb.append(", groupId=").append(this.groupId);
        sb.append(", memberCount=").append(this.memberCount);
        sb.append(", lastAtMs=").append(this.lastAtMs);
        sb.append(", lastId=").append(this.lastId);
        sb.append(")");
        return sb.toString();
    }
}
