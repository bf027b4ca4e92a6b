/*
 * Immutable value holder for one announcement: its id, title, body, author, creation time, pin and
 * acknowledgement flags, and team name. equals, hashCode and toString all cover the same ten
 * fields, and hashCode folds them in the order that equals compares them.
 */
package app.core;

public final class AnnouncementData {
    public final String body;
    public final boolean ackOpen;
    public final String createdAt;
    public final String author;
    public final boolean pinned;
    public final int announcementId;
    public final boolean acked;
    public final boolean requireAck;
    public final String title;
    public final String teamName;

    /**
     * Parameters come in a different order from the field declarations, so callers must pass them
     * in the order listed here. equals and hashCode call methods on the four strings and on
     * teamName, so those are expected to be non-null.
     */
    public AnnouncementData(int announcementId, String title, String body, String author, String createdAt, boolean pinned, boolean ackOpen, boolean requireAck, boolean acked, String teamName) {
        this.announcementId = announcementId;
        this.title = title;
        this.body = body;
        this.author = author;
        this.createdAt = createdAt;
        this.pinned = pinned;
        this.ackOpen = ackOpen;
        this.requireAck = requireAck;
        this.acked = acked;
        this.teamName = teamName;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once without comparing any field.
        if (this != obj) {
            if (obj instanceof AnnouncementData) {
                AnnouncementData announcementData = (AnnouncementData) obj;
                // All ten fields must match. Strings are compared by content with equals, not by
                // reference.
                if (this.announcementId == announcementData.announcementId && this.title.equals(announcementData.title) && this.body.equals(announcementData.body) && this.author.equals(announcementData.author) && this.createdAt.equals(announcementData.createdAt) && this.pinned == announcementData.pinned && this.ackOpen == announcementData.ackOpen && this.requireAck == announcementData.requireAck && this.acked == announcementData.acked && this.teamName.equals(announcementData.teamName)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The fold starts with the id's hash times 31, and each nested call takes the running
        // value, the multiplier 31 and the next field. teamName's hash is added at the end.
        return CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.combine(HashUtils.combine(HashUtils.combine(HashUtils.combine(Integer.hashCode(this.announcementId) * 31, 31, this.title), 31, this.body), 31, this.author), 31, this.createdAt), 31, this.pinned), 31, this.ackOpen), 31, this.requireAck), 31, this.acked) + this.teamName.hashCode();
    }

    @Override
    public final String toString() {
        // The text starts with "Announcement(", not the class name, for example
        // "Announcement(id=7, title=...".
        StringBuilder sb = new StringBuilder("Announcement(id=");
        sb.append(this.announcementId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", body=");
        sb.append(this.body).append(", author=").append(this.author).append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", pinned=");
        sb.append(this.pinned);
        sb.append(", ackOpen=");
        // The helper is handed ackOpen, the label before requireAck, requireAck, and the label for
        // acked. The acked value itself is appended on the next line.
        CommonUtils.appendBoolPairs(sb, this.ackOpen, ", requireAck=", this.requireAck, ", acked=");
        sb.append(this.acked);
        sb.append(", teamName=");
        sb.append(this.teamName);
        sb.append(")");
        return sb.toString();
    }
}
