/*
 * Immutable meeting record with value equality, a matching hash and a readable toString. equals
 * and hashCode use all twelve fields in the same order. Every String field and encryption must be
 * non-null, or both methods throw NullPointerException.
 */
package app.core;

public final class Meeting {

    public final int id;
    public final int pageId;
    public final String title;
    public final String start;
    public final String end;
    public final String status;
    public final boolean locked;
    public final String role;
    public final boolean canJoinNow;
    public final boolean joinEnabled;
    public final Encryption encryption;
    public final String roomName;

    public Meeting(int id, int pageId, String title, String start, String end,
            String status, boolean locked, String role, boolean canJoinNow,
            boolean joinEnabled, Encryption encryption, String roomName) {
        this.id = id;
        this.pageId = pageId;
        this.title = title;
        this.start = start;
        this.end = end;
        this.status = status;
        this.locked = locked;
        this.role = role;
        this.canJoinNow = canJoinNow;
        this.joinEnabled = joinEnabled;
        this.encryption = encryption;
        this.roomName = roomName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Meeting)) {
            return false;
        }
        Meeting meeting = (Meeting) other;
        // Primitive fields are compared with ==, and reference fields with equals on this side. A
        // null title, start, end, status, role, encryption or roomName here throws, while a null
        // in the other object just gives false.
        return this.id == meeting.id && this.pageId == meeting.pageId && title.equals(meeting.title) && start.equals(meeting.start) && end.equals(meeting.end) && status.equals(meeting.status) && this.locked == meeting.locked && role.equals(meeting.role) && this.canJoinNow == meeting.canJoinNow && this.joinEnabled == meeting.joinEnabled && encryption.equals(meeting.encryption) && roomName.equals(meeting.roomName);
    }

    @Override
    public int hashCode() {
        // The fields are folded in declaration order from id through joinEnabled, with 31 passed
        // as the multiplier at each step. Encryption is added, the sum is multiplied by 31, and
        // roomName's hash is added last without scaling.
        return roomName.hashCode() + ((encryption.hashCode() + CommonUtils.hashBoolean(CommonUtils.hashBoolean(HashUtils.hashString(CommonUtils.hashBoolean(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashString(HashUtils.hashInts(this.pageId, Integer.hashCode(this.id) * 31, 31), 31, this.title), 31, this.start), 31, this.end), 31, this.status), 31, this.locked), 31, this.role), 31, this.canJoinNow), 31, this.joinEnabled)) * 31);
    }

    public String toString() {
        // Builds text like Meeting(id=3, pageId=7, title=..., ...) step by step. Encryption and
        // roomName are appended directly, so they use their own toString.
        StringBuilder a = AppHelpers2.buildSequence("Meeting(id=", this.id, ", pageId=", this.pageId, ", title=");
        AppHelpers5.appendAll4(a, this.title, ", start=", this.start, ", end=");
        AppHelpers5.appendAll4(a, this.end, ", status=", this.status, ", locked=");
        DrawableFactory.appendBoolAndStrings(a, this.locked, ", role=", this.role, ", canJoinNow=");
        CommonUtils.appendBoolPairs(a, this.canJoinNow, ", joinEnabled=", this.joinEnabled, ", encryption=");
        a.append(this.encryption);
        a.append(", roomName=");
        a.append(this.roomName);
        a.append(")");
        return a.toString();
    }
}
