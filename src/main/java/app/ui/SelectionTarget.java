/*
 * Value describing a selectable item by a type character, an index, two required strings, an
 * optional note and a section number. toKey builds a short identity from type and index alone,
 * while equals and hashCode use all six fields, so two targets can share a key without being
 * equal.
 */
package app.ui;
import app.core.HashMix;
import app.core.BuilderHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionTarget {
    public final char type;
    public final int index;
    public final String name;
    public final String sub;
    public final String note;
    public final int section;

    public SelectionTarget(char type, int index, String name, String sub, String note, int section) {
        this.type = type;
        this.index = index;
        this.name = name;
        this.sub = sub;
        this.note = note;
        this.section = section;
    }

    /**
     * Example: type 'u' and index 7 give "u:7"; name, sub, note and section have no effect on the
     * key.
     */
    public final String toKey() { return type + ":" + index; }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SelectionTarget) {
                SelectionTarget other = (SelectionTarget) o;
                // name and sub are dereferenced directly and must be non-null; note may be null
                // and two null notes match.
                if (type == other.type && index == other.index && name.equals(other.name) && sub.equals(other.sub)
                        && Intrinsics.areEqual(note, other.note) && section == other.section) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Character.hashCode(type) * 31;
        int mixed = HashMix.mixString(HashMix.mixString(HashMix.mixInt(index, result, 31), 31, name), 31, sub);
        // A null note adds 0 before the multiply by 31, and section is added last without a
        // further multiply.
        int withNote = (mixed + (note == null ? 0 : note.hashCode())) * 31;
        return Integer.hashCode(section) + withNote;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("W29tTarget(type=");
        sb.append(type);
        sb.append("");
        sb.append(index);
        sb.append(", name=");
        BuilderHelpers.appendParts(sb, name, ", sub=", sub, "");
        return sb.append(note).append(", section=").append(section).append(")").toString();
    }
}
