/*
 * Immutable value holding one chat page's state: an availability flag, the message list, the
 * lastId and oldestId markers, the hasMore and canSend flags, an optional sendBlock text and the
 * pollMs interval. equals, hashCode and toString each cover all eight fields, so two states are
 * equal only when every field matches.
 */
package app.core;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ChatPageState {
    public final boolean available;
    public final ArrayList messages;
    public final int lastId;
    public final int oldestId;
    public final boolean hasMore;
    public final boolean canSend;
    public final String sendBlock;
    public final long pollMs;

    public ChatPageState(boolean available, ArrayList messages, int lastId, int oldestId, boolean hasMore, boolean canSend, String sendBlock, long pollMs) {
        this.available = available;
        this.messages = messages;
        this.lastId = lastId;
        this.oldestId = oldestId;
        this.hasMore = hasMore;
        this.canSend = canSend;
        this.sendBlock = sendBlock;
        this.pollMs = pollMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatPageState)) {
            return false;
        }
        ChatPageState other = (ChatPageState) obj;
        // sendBlock goes through Intrinsics.areEqual, so two null values match; messages is
        // compared with its own equals, so a state built with a null list throws
        // NullPointerException here.
        return this.available == other.available && this.messages.equals(other.messages) && this.lastId == other.lastId && this.oldestId == other.oldestId && this.hasMore == other.hasMore && this.canSend == other.canSend && Intrinsics.areEqual(this.sendBlock, other.sendBlock) && this.pollMs == other.pollMs;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added in declaration order and the running total multiplied by 31,
        // wrapping on int overflow.
        int hashCode = (((((((((((Boolean.hashCode(this.available) * 31) + this.messages.hashCode()) * 31) + Integer.hashCode(this.lastId)) * 31) + Integer.hashCode(this.oldestId)) * 31) + Boolean.hashCode(this.hasMore)) * 31) + Boolean.hashCode(this.canSend)) * 31);
        String str = this.sendBlock;
        // A null sendBlock contributes 0, matching the null-tolerant comparison in equals.
        return ((hashCode + (str == null ? 0 : str.hashCode())) * 31) + Long.hashCode(this.pollMs);
    }

    @Override
    public final String toString() {
        // The text starts with G5ChatPage rather than the class name, so logs show that label.
        StringBuilder ab = new StringBuilder("G5ChatPage(available=");
        ab.append(this.available);
        ab.append(", messages=");
        ab.append(this.messages);
        ab.append(", lastId=");
        ab.append(this.lastId);
        ab.append(", oldestId=");
        ab.append(this.oldestId);
        ab.append(", hasMore=");
        ab.append(this.hasMore);
        ab.append(", canSend=");
        ab.append(this.canSend);
        ab.append(", sendBlock=");
        ab.append(this.sendBlock);
        ab.append(", pollMs=");
        ab.append(this.pollMs);
        ab.append(")");
        return ab.toString();
    }
}
