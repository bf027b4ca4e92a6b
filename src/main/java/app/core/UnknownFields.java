/*
 * Keeps protocol buffer fields the schema does not know in two parallel arrays, tags and values,
 * of which only the first count slots are in use. Each tag packs a field number and a wire type,
 * and the wire type decides the value's Java type: Long for varint and fixed64, ByteString2 for
 * length-delimited, a nested UnknownFields for groups, and Integer for fixed32. addField appends
 * entries on mutable instances. getSerializedSize and writeTo walk the same entries in insertion
 * order, and equals and hashCode look only at those entries.
 */
package app.core;

import java.util.Arrays;

public final class UnknownFields {
    /**
     * Shared empty instance that is not mutable, so addField on it never stores anything.
     */
    public static final UnknownFields DEFAULT_INSTANCE = new UnknownFields(0, new int[0], new Object[0], false);
    /**
     * -1 means not yet computed; addField does not reset it, so a size read before later additions
     * keeps the earlier value.
     */
    public int memoizedSize = -1;
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;

    public UnknownFields(int i, int[] iArr, Object[] objArr, boolean z) {
        this.count = i;
        this.tags = iArr;
        this.values = objArr;
        this.mutable = z;
    }

    public static UnknownFields newMutableInstance() {
        // Starts with room for eight entries.
        return new UnknownFields(0, new int[8], new Object[8], true);
    }

    /**
     * Grows only when the arrays are too short, to the larger of the request and one and a half
     * times count, and never below 8. Example: with count 8 and length 8, a request for 9 gives 4
     * + 8 = 12 slots.
     */
    public final void ensureCapacity(int i) {
        int[] iArr = this.tags;
        if (i > iArr.length) {
            int i2 = this.count;
            int i3 = (i2 / 2) + i2;
            if (i3 >= i) {
                i = i3;
            }
            if (i < 8) {
                i = 8;
            }
            this.tags = Arrays.copyOf(iArr, i);
            this.values = Arrays.copyOf(this.values, i);
        }
    }

    public final int getSerializedSize() {
        int computeTagSize;
        int computeGroupSize;
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        for (int i3 = 0; i3 < this.count; i3++) {
            // Example: tag 18 is field 2 with wire type 2.
            int i4 = this.tags[i3];
            // field number in the upper bits, wire type in the lowest three
            int i5 = i4 >>> 3;
            int i6 = i4 & 7;
            switch (i6) {
                case 0:
                    // A varint costs its tag plus the encoded length of the value.
                    computeTagSize = WireFormatSizer.computeTagSize(i5);
                    computeGroupSize = WireFormatSizer.computeUInt64SizeNoTag(((Long) this.values[i3]).longValue());
                    break;
                // Fixed-width types depend only on the field number, but the cast still throws
                // ClassCastException if the value is not a Long.
                case 1:
                    ((Long) this.values[i3]).longValue();
                    i2 = WireFormatSizer.computeFixed64Size(i5) + i2;
                    continue;
                case 2:
                    i2 = WireFormatSizer.computeBytesSize(i5, (ByteString2) this.values[i3]) + i2;
                    continue;
                // A group is framed by a start tag and an end tag, so the tag size counts twice,
                // plus the nested set's own size.
                case 3:
                    computeTagSize = WireFormatSizer.computeTagSize(i5) * 2;
                    computeGroupSize = ((UnknownFields) this.values[i3]).getSerializedSize();
                    break;
                // End-group (4) and wire types 6 and 7 have no size here and raise an
                // invalid-wire-type error.
                case 4:
                default:
                    ErrorUtils.rethrow(InvalidProtocolBufferException.invalidWireType());
                    return 0;
                case 5:
                    ((Integer) this.values[i3]).intValue();
                    i2 = WireFormatSizer.computeFixed32Size(i5) + i2;
                    continue;
            }
            i2 = computeGroupSize + computeTagSize + i2;
        }
        this.memoizedSize = i2;
        return i2;
    }

    public final void addField(int tag, Object fieldValue) {
        if (this.mutable) {
            ensureCapacity(this.count + 1);
            int[] iArr = this.tags;
            int i = this.count;
            iArr[i] = tag;
            this.values[i] = fieldValue;
            this.count = i + 1;
            return;
        }
        // Immutable instances go to Preconditions2.throwUnsupported instead of storing the field.
        Preconditions2.throwUnsupported();
    }

    public final void writeTo(CallbackHandler2 writer) {
        // An empty set writes nothing and never touches the writer.
        if (this.count != 0) {
            writer.getClass();
            // Scalar values go through the writer's target output, while byte strings go through
            // writer.writeBytes.
            WireFormatSizer output = (WireFormatSizer) writer.target;
            for (int i = 0; i < this.count; i++) {
                int i2 = this.tags[i];
                Object obj = this.values[i];
                int i3 = i2 >>> 3;
                switch (i2 & 7) {
                    case 0:
                        output.writeUInt64(i3, (Long) obj);
                        break;
                    case 1:
                        output.writeFixed64(i3, (Long) obj);
                        break;
                    case 2:
                        writer.writeBytes(i3, (ByteString2) obj);
                        break;
                    // A group is written as a start tag of type 3, then the nested fields by
                    // recursion, then an end tag of type 4.
                    case 3:
                        output.writeTag(i3, 3);
                        ((UnknownFields) obj).writeTo(writer);
                        output.writeTag(i3, 4);
                        break;
                    case 4:
                    default:
                        Preconditions2.rethrowUnchecked(InvalidProtocolBufferException.invalidWireType());
                        return;
                    case 5:
                        output.writeFixed32(i3, (Integer) obj);
                        break;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof UnknownFields)) {
            return false;
        }
        UnknownFields unknownFields = (UnknownFields) other;
        // Only count and the tags and values in use are compared; spare capacity, mutable and
        // memoizedSize do not affect equality.
        int i = this.count;
        if (i != unknownFields.count) {
            return false;
        }
        int[] iArr = this.tags;
        int[] iArr2 = unknownFields.tags;
        for (int i2 = 0; i2 < i; i2++) {
            if (iArr[i2] != iArr2[i2]) {
                return false;
            }
        }
        Object[] objArr = this.values;
        Object[] objArr2 = unknownFields.values;
        int i3 = this.count;
        for (int i4 = 0; i4 < i3; i4++) {
            // Values are compared with equals, so nested groups compare recursively.
            if (!objArr[i4].equals(objArr2[i4])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash covers the same entries as equals. Example: an empty set gives (0 + 527) * 31 =
        // 16337, then (16337 + 17) * 31 + 17 = 506991.
        int i = this.count;
        int i2 = (i + 527) * 31;
        int[] iArr = this.tags;
        int i3 = 17;
        int i4 = 17;
        for (int i5 = 0; i5 < i; i5++) {
            i4 = (i4 * 31) + iArr[i5];
        }
        int i6 = (i2 + i4) * 31;
        Object[] objArr = this.values;
        int i7 = this.count;
        for (int i8 = 0; i8 < i7; i8++) {
            i3 = (i3 * 31) + objArr[i8].hashCode();
        }
        return i6 + i3;
    }
}
