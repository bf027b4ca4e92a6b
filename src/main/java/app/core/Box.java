/*
 * Immutable value holding a type name, a start offset, a header size and an end offset, with
 * equals over all four fields, a matching hashCode and a readable toString. Two boxes are equal
 * only when the type strings are equal and all three numbers match.
 */
package app.core;

public final class Box {
    public final long end;
    public final int headerSize;
    public final long start;
    public final String type;

    public Box(String type, long start, int headerSize, long end) {
        this.type = type;
        this.start = start;
        this.headerSize = headerSize;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Box)) {
            return false;
        }
        Box box = (Box) obj;
        return this.type.equals(box.type) && this.start == box.start && this.headerSize == box.headerSize && this.end == box.end;
    }

    @Override
    public final int hashCode() {
        // Folds in the same four fields that equals compares: it starts from the type's hash times
        // 31 and adds Long.hashCode(end) last.
        int iHashLongTimes = AppHelpers5.hashLongTimes(this.start, this.type.hashCode() * 31, 31);
        int iD = HashUtils.hashWithInt(this.headerSize, iHashLongTimes, 31);
        long j = this.end;
        return Long.hashCode(j) + iD;
    }

    @Override
    public final String toString() {
        // The output has the form "Box(type=…, start=…, header=…, end=…)", with headerSize printed
        // under the key header.
        StringBuilder sbO = HashUtils.concatBuilderWithLong(this.start, "Box(type=", this.type, ", start=");
        sbO.append(", header=");
        sbO.append(this.headerSize);
        sbO.append(", end=");
        return CommonUtils.appendLongString(sbO, this.end, ")");
    }
}
