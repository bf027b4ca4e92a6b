/*
 * Immutable value for one chat message: its id, sender id, sender name, avatar, text, send time
 * and whether it is the viewer's own. It supplies field-by-field equality, a matching hash and a
 * readable text form.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage2 {

    public final int id;
    public final int senderId;
    public final String name;
    public final String avatar;
    public final String text;
    public final String sentAt;
    public final boolean isOwn;

    /**
     * Stores the arguments unchecked. equals later calls methods on name, text and sentAt
     * directly, so only avatar may be null without a NullPointerException.
     */
    public ChatMessage2(int id, int senderId, String name, String avatar, String text, String sentAt, boolean isOwn) {
        this.id = id;
        this.senderId = senderId;
        this.name = name;
        this.avatar = avatar;
        this.text = text;
        this.sentAt = sentAt;
        this.isOwn = isOwn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatMessage2)) {
            return false;
        }
        ChatMessage2 chatMessage2 = (ChatMessage2) obj;
        // The int fields are compared before the strings. avatar goes through Intrinsics.areEqual
        // because it is the one field allowed to be null.
        return this.id == chatMessage2.id && this.senderId == chatMessage2.senderId && this.name.equals(chatMessage2.name) && Intrinsics.areEqual(this.avatar, chatMessage2.avatar) && this.text.equals(chatMessage2.text) && this.sentAt.equals(chatMessage2.sentAt) && this.isOwn == chatMessage2.isOwn;
    }

    @Override
    public final int hashCode() {
        // Folds id, senderId and name through the HashUtils helpers with multiplier 31. A null
        // avatar then contributes 0 instead of throwing.
        int hash = HashUtils.mixString(HashUtils.mixInt(this.senderId, Integer.hashCode(this.id) * 31, 31), 31, this.name);
        String str = this.avatar;
        return Boolean.hashCode(this.isOwn) + HashUtils.mixString(HashUtils.mixString((hash + (str == null ? 0 : str.hashCode())) * 31, 31, this.text), 31, this.sentAt);
    }

    @Override
    public final String toString() {
        int id = this.id;
        int senderId = this.senderId;
        String name = this.name;
        String avatar = this.avatar;
        String text = this.text;
        String sentAt = this.sentAt;
        boolean isOwn = this.isOwn;
        // The text form begins with the label G5ChatMessage( and lists every field in declaration
        // order.
        StringBuilder buildSequence = AppHelpers2.buildSequence("G5ChatMessage(id=", id, ", senderId=", senderId, ", name=");
        AppHelpers5.appendAll4(buildSequence, name, ", avatar=", avatar, ", text=");
        AppHelpers5.appendAll4(buildSequence, text, ", sentAt=", sentAt, ", isOwn=");
        return ViewUtils.finishWithBoolean(buildSequence, isOwn, ")");
    }
}
