/*
 * Holds one direct-chat message as a value whose equals, hashCode and toString cover all
 * thirty-eight constructor fields, while the reactions map and decryptError stay outside them.
 * Callers build it with the masked constructor, where a set bit swaps the passed value for a
 * default, or with the plain constructor, which passes zero masks so every argument is used. copy
 * derives a changed message from an existing one and takes only id, text, read, delivered and
 * edited from its arguments. Two rows with the same fields therefore compare equal even when their
 * reactions or decryption errors differ.
 */
package app.core;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

/**
 * One message of a direct chat as the chat screen holds it and ChatCache stores it (JSON keys in
 * ChatCache.messageToJson). The constructor and copy take Kotlin's default-argument masks: a set
 * bit i (of the first mask for fields 0..31, of the second for 32..) gives field i its default.
 * callType .. callId describe a call row (messageType "call", built from the call history); they
 * stay null/0 for every other message and are not stored by ChatCache.
 */
public final class ChatMessage3 implements Serializable {
    /**
     * Positive for server messages; ChatListTask stores call rows under the negated call id, so
     * those ids are negative and cannot collide with message ids, and ChatCacheWriteTask skips
     * them because it skips every id of 0 or below.
     */
    public final int id;
    /**
     * For a call row this is the session user's id when the call was outgoing, otherwise the
     * peer's id.
     */
    public final int senderId;
    public final boolean mine;
    public final String msg;
    /**
     * For a call row this is characters 11 to 15 of the "yyyy-MM-dd HH:mm:ss" start time, that is
     * its HH:mm part, or the whole value when it is shorter than 16 characters.
     */
    public final String time;
    public final boolean read;
    public final boolean delivered;
    public final boolean encrypted;
    /**
     * Defaults to "plain" when mask bit 8 is set.
     */
    public final String cipherVersion;
    /**
     * Defaults to "text" when mask bit 9 is set; "call" marks the rows that ChatListTask builds
     * from the call history.
     */
    public final String messageType;
    public final String contentRef;
    public final String keyRef;
    public final int ep;
    public final int replyId;
    public final String replySender;
    public final String replyPreview;
    public final boolean replyMine;
    public final String replyKind;
    public final String replyThumb;
    public final String replyCaption;
    /**
     * ChatCacheWriteTask parses this as "yyyy-MM-dd HH:mm:ss" into the row's exp column; null,
     * empty or unreadable text gives 0.
     */
    public final String expires;
    public final int storyId;
    public final String storyAuthor;
    public final String storyThumb;
    public final String storyCaption;
    public final String senderUser;
    public final String senderName;
    public final String edited;
    /**
     * For a call row this holds the call's full started_at text.
     */
    public final String created;
    public final String callType;
    public final String callDirection;
    public final String callStatus;
    public final int callDuration;
    /**
     * For a call row this is the positive call id, and id holds its negation.
     */
    public final int callId;
    public final String systemText;
    public final boolean viewOnce;
    public final boolean viewed;
    public final boolean blocked;
    /**
     * The reactions under the message (emoji to count), filled in place from the reactions
     * response; not part of equals, copy or ChatCache.
     */
    public final java.util.Map reactions = new java.util.LinkedHashMap();
    /**
     * Why the text of this message could not be decrypted, set in place by the code that decrypts
     * it; null when it decrypted or is not encrypted. Not part of equals, copy or ChatCache.
     */
    public String decryptError;

    /**
     * Each field takes its argument unless its mask bit is set, in which case it gets 0, false or
     * null, or "plain", "text" or "" for a few strings. For example, mask 9 (bits 0 and 3) yields
     * id 0 and msg null whatever was passed, while every other field keeps its argument.
     */
    public ChatMessage3(int id, int senderId, boolean mine, String msg, String time, boolean read, boolean delivered, boolean encrypted, String cipherVersion, String messageType, String contentRef, String keyRef, int ep, int replyId, String replySender, String replyPreview, boolean replyMine, String replyKind, String replyThumb, String replyCaption, String expires, int storyId, String storyAuthor, String storyThumb, String storyCaption, String senderUser, String senderName, String edited, String created, String callType, String callDirection, String callStatus, int callDuration, int callId, String systemText, boolean viewOnce, boolean viewed, boolean blocked, int mask, int mask2) {
        this.id = (mask & 1) != 0 ? 0 : id;
        this.senderId = (mask & 2) != 0 ? 0 : senderId;
        this.mine = (mask & 4) != 0 ? false : mine;
        this.msg = (mask & 8) != 0 ? null : msg;
        this.time = (mask & 16) != 0 ? null : time;
        this.read = (mask & 32) != 0 ? false : read;
        this.delivered = (mask & 64) != 0 ? false : delivered;
        this.encrypted = (mask & 128) != 0 ? false : encrypted;
        this.cipherVersion = (mask & 256) != 0 ? "plain" : cipherVersion;
        this.messageType = (mask & 512) != 0 ? "text" : messageType;
        this.contentRef = (mask & 1024) != 0 ? null : contentRef;
        this.keyRef = (mask & 2048) != 0 ? null : keyRef;
        this.ep = (mask & 4096) != 0 ? 0 : ep;
        this.replyId = (mask & 8192) != 0 ? 0 : replyId;
        this.replySender = (mask & 16384) != 0 ? null : replySender;
        this.replyPreview = (mask & 32768) != 0 ? null : replyPreview;
        this.replyMine = (mask & 65536) != 0 ? false : replyMine;
        // replyKind, replyCaption, senderUser, senderName and systemText default to "" rather than
        // null.
        this.replyKind = (mask & 131072) != 0 ? "" : replyKind;
        this.replyThumb = (mask & 262144) != 0 ? null : replyThumb;
        this.replyCaption = (mask & 524288) != 0 ? "" : replyCaption;
        this.expires = (mask & 1048576) != 0 ? null : expires;
        this.storyId = (mask & 2097152) != 0 ? 0 : storyId;
        this.storyAuthor = (mask & 4194304) != 0 ? null : storyAuthor;
        this.storyThumb = (mask & 8388608) != 0 ? null : storyThumb;
        this.storyCaption = (mask & 16777216) != 0 ? null : storyCaption;
        this.senderUser = (mask & 33554432) != 0 ? "" : senderUser;
        this.senderName = (mask & 67108864) != 0 ? "" : senderName;
        this.edited = (mask & 134217728) != 0 ? null : edited;
        this.created = (mask & 268435456) != 0 ? null : created;
        this.callType = (mask & 536870912) != 0 ? null : callType;
        this.callDirection = (mask & 1073741824) != 0 ? null : callDirection;
        // Bit 31 is the int's sign bit, so it is tested with 0x80000000; fields from callDuration
        // on are read from mask2.
        this.callStatus = (mask & 0x80000000) != 0 ? null : callStatus;
        // mask2 bit 0 is field 32, so callDuration, callId, systemText, viewOnce, viewed and
        // blocked use mask2 bits 0 to 5.
        this.callDuration = (mask2 & 1) != 0 ? 0 : callDuration;
        this.callId = (mask2 & 2) != 0 ? 0 : callId;
        this.systemText = (mask2 & 4) != 0 ? "" : systemText;
        this.viewOnce = (mask2 & 8) != 0 ? false : viewOnce;
        this.viewed = (mask2 & 16) != 0 ? false : viewed;
        this.blocked = (mask2 & 32) != 0 ? false : blocked;
    }

    /**
     * Passes zero masks, so every argument is kept as given; ChatListTask builds its call rows
     * through this constructor.
     */
    public ChatMessage3(int id, int senderId, boolean mine, String msg, String time, boolean read, boolean delivered, boolean encrypted, String cipherVersion, String messageType, String contentRef, String keyRef, int ep, int replyId, String replySender, String replyPreview, boolean replyMine, String replyKind, String replyThumb, String replyCaption, String expires, int storyId, String storyAuthor, String storyThumb, String storyCaption, String senderUser, String senderName, String edited, String created, String callType, String callDirection, String callStatus, int callDuration, int callId, String systemText, boolean viewOnce, boolean viewed, boolean blocked) {
        this(id, senderId, mine, msg, time, read, delivered, encrypted, cipherVersion, messageType, contentRef, keyRef, ep, replyId, replySender, replyPreview, replyMine, replyKind, replyThumb, replyCaption, expires, storyId, storyAuthor, storyThumb, storyCaption, senderUser, senderName, edited, created, callType, callDirection, callStatus, callDuration, callId, systemText, viewOnce, viewed, blocked, 0, 0);
    }

    /**
     * A copy with some fields replaced (Kotlin's data-class copy with defaults): the new id, text,
     * read and delivered flags and edit time are taken where their mask bit (0, 3, 5, 6, 27) is
     * clear; every other field keeps the source's value.
     */
    public static ChatMessage3 copy(ChatMessage3 m, int id, String msg, boolean read, boolean delivered, String edited, int mask, int mask2) {
        // Here a set bit keeps the source value instead of giving a default. For example, a mask
        // with every bit set except 5 and 6 returns a copy in which only read and delivered
        // change. Fields other than id, msg, read, delivered and edited always come from m. The
        // result goes through the plain constructor, so no default is applied afterwards, and
        // reactions and decryptError start fresh on the copy.
        return new ChatMessage3((mask & 1) != 0 ? m.id : id, m.senderId, m.mine, (mask & 8) != 0 ? m.msg : msg, m.time, (mask & 32) != 0 ? m.read : read, (mask & 64) != 0 ? m.delivered : delivered, m.encrypted, m.cipherVersion, m.messageType, m.contentRef, m.keyRef, m.ep, m.replyId, m.replySender, m.replyPreview, m.replyMine, m.replyKind, m.replyThumb, m.replyCaption, m.expires, m.storyId, m.storyAuthor, m.storyThumb, m.storyCaption, m.senderUser, m.senderName, (mask & 0x8000000) != 0 ? m.edited : edited, m.created, m.callType, m.callDirection, m.callStatus, m.callDuration, m.callId, m.systemText, m.viewOnce, m.viewed, m.blocked);
    }

    /**
     * Same result as copy with the same arguments.
     */
    public static ChatMessage3 copyWith(ChatMessage3 m, int id, String msg, boolean read, boolean delivered, String edited, int mask, int mask2) {
        return copy(m, id, msg, read, delivered, edited, mask, mask2);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessage3)) {
            return false;
        }
        ChatMessage3 o = (ChatMessage3) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so null and ""
        // differ. For example, a row whose replyKind is null does not equal one built with
        // replyKind defaulted to "".
        return this.id == o.id
                && this.senderId == o.senderId
                && this.mine == o.mine
                && Intrinsics.areEqual(this.msg, o.msg)
                && Intrinsics.areEqual(this.time, o.time)
                && this.read == o.read
                && this.delivered == o.delivered
                && this.encrypted == o.encrypted
                && Intrinsics.areEqual(this.cipherVersion, o.cipherVersion)
                && Intrinsics.areEqual(this.messageType, o.messageType)
                && Intrinsics.areEqual(this.contentRef, o.contentRef)
                && Intrinsics.areEqual(this.keyRef, o.keyRef)
                && this.ep == o.ep
                && this.replyId == o.replyId
                && Intrinsics.areEqual(this.replySender, o.replySender)
                && Intrinsics.areEqual(this.replyPreview, o.replyPreview)
                && this.replyMine == o.replyMine
                && Intrinsics.areEqual(this.replyKind, o.replyKind)
                && Intrinsics.areEqual(this.replyThumb, o.replyThumb)
                && Intrinsics.areEqual(this.replyCaption, o.replyCaption)
                && Intrinsics.areEqual(this.expires, o.expires)
                && this.storyId == o.storyId
                && Intrinsics.areEqual(this.storyAuthor, o.storyAuthor)
                && Intrinsics.areEqual(this.storyThumb, o.storyThumb)
                && Intrinsics.areEqual(this.storyCaption, o.storyCaption)
                && Intrinsics.areEqual(this.senderUser, o.senderUser)
                && Intrinsics.areEqual(this.senderName, o.senderName)
                && Intrinsics.areEqual(this.edited, o.edited)
                && Intrinsics.areEqual(this.created, o.created)
                && Intrinsics.areEqual(this.callType, o.callType)
                && Intrinsics.areEqual(this.callDirection, o.callDirection)
                && Intrinsics.areEqual(this.callStatus, o.callStatus)
                && this.callDuration == o.callDuration
                && this.callId == o.callId
                && Intrinsics.areEqual(this.systemText, o.systemText)
                && this.viewOnce == o.viewOnce
                && this.viewed == o.viewed
                && this.blocked == o.blocked;
    }

    @Override
    public int hashCode() {
        // Boxes the same fields in the same order that equals compares, so equal messages hash
        // alike; reactions and decryptError are left out, as they are in equals.
        return java.util.Arrays.hashCode(new Object[]{id, senderId, mine, msg, time, read, delivered, encrypted, cipherVersion, messageType, contentRef, keyRef, ep, replyId, replySender, replyPreview, replyMine, replyKind, replyThumb, replyCaption, expires, storyId, storyAuthor, storyThumb, storyCaption, senderUser, senderName, edited, created, callType, callDirection, callStatus, callDuration, callId, systemText, viewOnce, viewed, blocked});
    }

    @Override
    public String toString() {
        // Writes every field in declaration order, including the message text as it is held;
        // reactions and decryptError do not appear.
        return "ChatMessage(" + "id=" + id + ", " + "senderId=" + senderId + ", " + "mine=" + mine + ", " + "msg=" + msg + ", " + "time=" + time + ", " + "read=" + read + ", " + "delivered=" + delivered + ", " + "encrypted=" + encrypted + ", " + "cipherVersion=" + cipherVersion + ", " + "messageType=" + messageType + ", " + "contentRef=" + contentRef + ", " + "keyRef=" + keyRef + ", " + "ep=" + ep + ", " + "replyId=" + replyId + ", " + "replySender=" + replySender + ", " + "replyPreview=" + replyPreview + ", " + "replyMine=" + replyMine + ", " + "replyKind=" + replyKind + ", " + "replyThumb=" + replyThumb + ", " + "replyCaption=" + replyCaption + ", " + "expires=" + expires + ", " + "storyId=" + storyId + ", " + "storyAuthor=" + storyAuthor + ", " + "storyThumb=" + storyThumb + ", " + "storyCaption=" + storyCaption + ", " + "senderUser=" + senderUser + ", " + "senderName=" + senderName + ", " + "edited=" + edited + ", " + "created=" + created + ", " + "callType=" + callType + ", " + "callDirection=" + callDirection + ", " + "callStatus=" + callStatus + ", " + "callDuration=" + callDuration + ", " + "callId=" + callId + ", " + "systemText=" + systemText + ", " + "viewOnce=" + viewOnce + ", " + "viewed=" + viewed + ", " + "blocked=" + blocked + ")";
    }
}
