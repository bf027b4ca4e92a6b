/*
 * Holds protocol-buffer wire-format fields as parallel arrays of tags and values, where each tag
 * packs a field number (tag >>> 3) and a wire type (tag & 7). Fields are appended with addField
 * only while the instance is mutable. The serialized size is computed once and cached, and writeTo
 * emits every field to the writer's output in insertion order. Group fields hold a nested
 * instance, and equality and hashing cover the count, tags and values.
 */
package ft;

import app.core.*;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import java.util.Arrays;

import app.core.ChatViewHolder4;
import app.core.Preconditions2;
import app.core.StringBuilders;
import app.core.ThrowHelper;

public final class cc6 {
    /**
     * Shared empty instance that is not mutable, so adding a field to it throws.
     */
    public static final cc6 EMPTY = new cc6(0, new int[0], new Object[0], false);
    /**
     * Cached result of getSerializedSize, where -1 means not yet computed. addField leaves this
     * cache untouched, so the size reflects the fields present at the first call.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Number of used slots. The tags and values arrays may be longer than this.
     */
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;

    public cc6(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public static cc6 create() {
        return new cc6(0, new int[8], new Object[8], true);
    }

    /**
     * Grows both arrays together, to the requested capacity or 1.5 times the count if that is
     * larger, and never below 8. For example, count 8 with a requested capacity of 9 gives 12.
     */
    public final void ensureCapacity(int capacity) {
        int[] tags = this.tags;
        if (capacity > tags.length) {
            int count = this.count;
            int grown = (count / 2) + count;
            if (grown >= capacity) {
                capacity = grown;
            }
            if (capacity < 8) {
                capacity = 8;
            }
            this.tags = Arrays.copyOf(tags, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            // The field number comes from the upper bits and the wire type from the low three
            // bits, so tag 26 is field 3 with wire type 2.
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            int tagSize;
            int valueSize;
            if (wireType != 0) {
                if (wireType == 1) {
                    ((Long) this.values[i]).getClass();
                    // A fixed 64-bit value adds 8 bytes to the field-number size from ln0.c. Wire
                    // type 5 below adds 4 bytes.
                    total = ln0.c(fieldNumber) + 8 + total;
                    continue;
                }
                if (wireType == 2) {
                    v40 bytes = (v40) this.values[i];
                    int fieldSize = ln0.c(fieldNumber);
                    int length = bytes.size();
                    // A length-delimited value is sized by addDelimitedSize from its byte length
                    // and the field-number size.
                    total = StringBuilders.addDelimitedSize(length, length, fieldSize, total);
                    continue;
                }
                if (wireType != 3) {
                    if (wireType != 5) {
                        // Any wire type other than 0, 1, 2, 3 or 5 is rejected through
                        // ThrowHelper.
                        ThrowHelper.throwIllegalStateCause(xn2.b());
                        return 0;
                    }
                    ((Integer) this.values[i]).getClass();
                    total = ln0.c(fieldNumber) + 4 + total;
                    continue;
                }
                // A group (wire type 3) counts the field-number size twice, once for the start
                // marker and once for the end marker, plus the nested instance's own size.
                tagSize = ln0.c(fieldNumber) * 2;
                valueSize = ((cc6) this.values[i]).getSerializedSize();
            } else {
                long value = (Long) this.values[i];
                tagSize = ln0.c(fieldNumber);
                // A varint (wire type 0) is sized from its value by ln0.e.
                valueSize = ln0.e(value);
            }
            total = valueSize + tagSize + total;
        }
        this.memoizedSerializedSize = total;
        return total;
    }

    public final void addField(int tag, Object value) {
        // Instances that are not mutable, such as EMPTY, reject every addition.
        if (!this.mutable) {
            Preconditions2.throwUnsupported();
            return;
        }
        ensureCapacity(this.count + 1);
        int[] tags = this.tags;
        int count = this.count;
        tags[count] = tag;
        this.values[count] = value;
        this.count = count + 1;
    }

    public final void writeTo(ChatViewHolder4 writer) throws nn0 {
        // An empty instance writes nothing. Nested groups recurse with the same writer, so they
        // share its output.
        if (this.count == 0) {
            return;
        }
        writer.getClass();
        ln0 output = (ln0) writer.output;
        for (int i = 0; i < this.count; i++) {
            int tag = this.tags[i];
            Object value = this.values[i];
            int fieldNumber = tag >>> 3;
            int wireType = tag & 7;
            if (wireType == 0) {
                output.q(fieldNumber, ((Long) value).longValue());
            } else if (wireType == 1) {
                output.k(fieldNumber, ((Long) value).longValue());
            } else if (wireType == 2) {
                v40 bytes = (v40) value;
                // A bytes field writes its tag with wire type 2, then hands the data to output.h.
                output.o(fieldNumber, 2);
                output.h(bytes);
            } else if (wireType == 3) {
                // start group, nested fields, end group
                output.o(fieldNumber, 3);
                ((cc6) value).writeTo(writer);
                // The group is closed with wire type 4 under the same field number.
                output.o(fieldNumber, 4);
            } else {
                if (wireType != 5) {
                    Preconditions2.rethrowUnchecked(xn2.b());
                    return;
                }
                output.i(fieldNumber, ((Integer) value).intValue());
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof cc6)) {
            return false;
        }
        cc6 other = (cc6) obj;
        // Only the first count entries are compared, so spare array capacity does not affect
        // equality. Stored values must be non-null.
        if (this.count != other.count) {
            return false;
        }
        int[] tags = this.tags;
        int[] otherTags = other.tags;
        int count = this.count;
        for (int i = 0; i < count; i++) {
            if (tags[i] != otherTags[i]) {
                return false;
            }
        }
        Object[] values = this.values;
        Object[] otherValues = other.values;
        int valueCount = this.count;
        for (int i = 0; i < valueCount; i++) {
            if (!values[i].equals(otherValues[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int valuesHash = 17;
        int tagsHash = 17;
        for (int i = 0; i < this.count; i++) {
            tagsHash = (tagsHash * 31) + this.tags[i];
        }
        // Mixes the count with separate 31-based hashes of the used tags and values. An empty
        // instance gives (527*31 + 17)*31 + 17 = 506991.
        int hash = (((527 + this.count) * 31) + tagsHash) * 31;
        for (int i = 0; i < this.count; i++) {
            valuesHash = (valuesHash * 31) + this.values[i].hashCode();
        }
        return hash + valuesHash;
    }
}
