/*
 * Immutable value for one chat event: three ids, title, note, a millisecond timestamp and status,
 * with equality, hashing and text form covering all seven fields.
 */
package app.core;

public final class ChatEvent {
    public final long eventAtMs;
    public final int id;
    public final int recipientId;
    public final String status;
    public final String title;
    public final String note;
    public final int creatorId;

    public ChatEvent(int i, int i2, int i3, String str, String str2, long j, String str3) {
        this.id = i;
        this.creatorId = i2;
        this.recipientId = i3;
        this.title = str;
        this.note = str2;
        this.eventAtMs = j;
        this.status = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatEvent)) {
            return false;
        }
        ChatEvent chatEvent = (ChatEvent) obj;
        // title, note and status are compared by calling equals on this object's values, so they
        // are expected to be non-null; a null one throws NullPointerException.
        return this.id == chatEvent.id && this.creatorId == chatEvent.creatorId && this.recipientId == chatEvent.recipientId && this.title.equals(chatEvent.title) && this.note.equals(chatEvent.note) && this.eventAtMs == chatEvent.eventAtMs && this.status.equals(chatEvent.status);
    }

    @Override
    public final int hashCode() {
        // Folds the same seven fields as equals with multiplier 31, so events that are equal also
        // hash alike.
        return this.status.hashCode() + StringBuilders.hashLongTimes(this.eventAtMs, HashHelper.mixHashString(HashHelper.mixHashString(HashHelper.mixHash(this.recipientId, HashHelper.mixHash(this.creatorId, Integer.hashCode(this.id) * 31, 31), 31), 31, this.title), 31, this.note), 31);
    }

    @Override
    public final String toString() {
        int i = this.id;
        int i2 = this.creatorId;
        int i3 = this.recipientId;
        String str = this.title;
        String str2 = this.note;
        long j = this.eventAtMs;
        // The text is built piecewise in constructor order and ends with status and a closing
        // parenthesis.
        StringBuilder sb = AppHelpers2.buildSequence("ChatEvent(id=", i, ", creatorId=", i2, ", recipientId=");
        DrawableFactory.appendFields(i3, ", title=", str, ", note=", sb);
        sb.append(str2);
        sb.append(", eventAtMs=");
        sb.append(j);
        return HashHelper.finishBuilder(sb, ", status=", this.status, ")");
    }
}
