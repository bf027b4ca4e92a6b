/*
 * Immutable record of one circle's details for the current viewer: identity, descriptive text, a
 * total, a status, the viewer's position, a member list, a comment count and whether the viewer
 * may manage it. Every field is set once in the constructor. equals, hashCode and toString all
 * cover the same thirteen fields, so two summaries built from the same values compare equal and
 * hash alike.
 */
package app.core;

import java.util.ArrayList;

public final class CircleSummary {
    public final int circleId;
    public final int commentCount;
    public final boolean canManage;
    public final String creatorName;
    public final String author;
    public final String note;
    public final String title;
    public final String unit;
    public final String status;
    public final String kind;
    public final int total;
    public final int myPosition;
    /**
     * Raw list kept by reference: the constructor does not copy it, so later changes to the
     * caller's list show up here and in equals and hashCode.
     */
    public final ArrayList members;

    /**
     * Parameter order differs from the field declaration order: title comes second and unit fifth.
     * Callers must pass arguments in this order, not in field order.
     */
    public CircleSummary(int circleId, String title, String author, String kind, String unit, int total, String note, String status, String creatorName, int myPosition, ArrayList members, int commentCount, boolean canManage) {
        this.circleId = circleId;
        this.title = title;
        this.author = author;
        this.kind = kind;
        this.unit = unit;
        this.total = total;
        this.note = note;
        this.status = status;
        this.creatorName = creatorName;
        this.myPosition = myPosition;
        this.members = members;
        this.commentCount = commentCount;
        this.canManage = canManage;
    }

    @Override
    public final boolean equals(Object obj) {
        // Same reference returns true at once without comparing fields.
        if (this != obj) {
            if (obj instanceof CircleSummary) {
                CircleSummary other = (CircleSummary) obj;
                // Every String field is compared with equals, and members is compared with
                // ArrayList.equals, which matches elements pairwise in order. A difference in any
                // one of the thirteen fields makes the result false.
                if (this.circleId != other.circleId || !this.title.equals(other.title) || !this.author.equals(other.author) || !this.kind.equals(other.kind) || !this.unit.equals(other.unit) || this.total != other.total || !this.note.equals(other.note) || !this.status.equals(other.status) || !this.creatorName.equals(other.creatorName) || this.myPosition != other.myPosition || !this.members.equals(other.members) || this.commentCount != other.commentCount || this.canManage != other.canManage) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in this order, with 31 passed as the multiplier to each helper:
        // circleId×31 seeds the chain, then title, author, kind, unit, total, note, status,
        // creatorName, myPosition, members and commentCount. Boolean.hashCode(canManage) is added
        // last.
        return Boolean.hashCode(this.canManage) + HashUtils.combineInt(this.commentCount, DataClassSupport.combineObject(this.members, HashUtils.combineInt(this.myPosition, HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineInt(this.total, HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(HashUtils.combineString(Integer.hashCode(this.circleId) * 31, 31, this.title), 31, this.author), 31, this.kind), 31, this.unit), 31), 31, this.note), 31, this.status), 31, this.creatorName), 31), 31), 31);
    }

    @Override
    public final String toString() {
        // The printed label is "GrlCircle(", and the fields print in constructor order.
        StringBuilder r = DataClassSupport.beginToString(this.circleId, "GrlCircle(id=", ", title=", this.title, ", author=");
        DataClassSupport.appendStrings(r, this.author, ", kind=", this.kind, ", unit=");
        DataClassSupport.appendStringThenInt(this.total, this.unit, ", total=", ", note=", r);
        DataClassSupport.appendStrings(r, this.note, ", status=", this.status, ", creatorName=");
        DataClassSupport.appendStringThenInt(this.myPosition, this.creatorName, ", myPosition=", ", members=", r);
        r.append(this.members);
        r.append(", commentCount=");
        r.append(this.commentCount);
        r.append(", canManage=");
        // canManage is appended last, followed by the closing ")".
        return ViewUtils.appendBooleanAndClose(r, this.canManage, ")");
    }
}
