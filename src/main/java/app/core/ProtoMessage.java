/*
 * Keeps field entries in a SortedArrayMap and writes single field values in a
 * protocol-buffer-style wire format through a CodedWriter. makeImmutable freezes any nested
 * GeneratedMessage values through the SchemaRegistry, then wraps the map's overflow views and sets
 * a one-way flag. equals and hashCode both delegate to the map, so two instances with equal maps
 * are equal and hash alike. writeField is static and uses no instance state, so it can encode a
 * value for any caller.
 */
package app.core;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessage {
    public static final int VERSION = 0;
    /**
     * Set only at the end of makeImmutable; once true, later calls to makeImmutable return at the
     * guard.
     */
    public boolean immutable;
    public final SortedArrayMap fields;

    static {
        new ProtoMessage(0);
    }

    /**
     * With a zero-capacity map there are no entries, so the first makeImmutable wraps the empty
     * overflow maps and sets both flags; the second call then returns at once.
     */
    public ProtoMessage(int i) {
        SortedArrayMap sortedArrayMap = new SortedArrayMap(0);
        this.fields = sortedArrayMap;
        makeImmutable();
        makeImmutable();
    }

    /**
     * Mutable instance with room for 16 array entries; clone builds its result through this
     * constructor.
     */
    public ProtoMessage() {
        this.fields = new SortedArrayMap(16);
    }

    /**
     * Writes the tag, then the payload for the given type; value must already be the boxed Java
     * type that the chosen branch casts to, or a ClassCastException is thrown.
     */
    public static void writeField(CodedWriter codedWriter, DataTypes dataTypes, int fieldNumber, Object value) throws StreamWriteException {
        // Groups have no length prefix: a start tag (wire type 3), the message body, then an end
        // tag (wire type 4) with the same field number.
        if (dataTypes == DataTypes.GROUP) {
            MessageDefaults message = (MessageDefaults) value;
            codedWriter.writeTag(fieldNumber, 3);
            message.writeTo(codedWriter);
            codedWriter.writeTag(fieldNumber, 4);
            return;
        }
        codedWriter.writeTag(fieldNumber, dataTypes.wireType);
        // The switch is on the enum ordinal, so reordering or inserting DataTypes constants
        // changes which encoding each type gets.
        switch (dataTypes.ordinal()) {
            case 0:
                // Raw bit conversion keeps the exact bit pattern, NaN payloads included, as a
                // little fixed 64-bit value.
                codedWriter.writeFixed64(Double.doubleToRawLongBits(((Double) value).doubleValue()));
                break;
            case 1:
                codedWriter.writeFixed32(Float.floatToRawIntBits(((Float) value).floatValue()));
                break;
            case 2:
                codedWriter.writeInt64(((Long) value).longValue());
                break;
            case 3:
                codedWriter.writeInt64(((Long) value).longValue());
                break;
            case 4:
                codedWriter.writeInt32(((Integer) value).intValue());
                break;
            case 5:
                codedWriter.writeFixed64(((Long) value).longValue());
                break;
            case 6:
                codedWriter.writeFixed32(((Integer) value).intValue());
                break;
            case 7:
                // Booleans go out as a single byte, 1 for true and 0 for false.
                codedWriter.writeBool((byte) (((Boolean) value).booleanValue() ? 1 : 0));
                break;
            case 8:
                // An ItemObserver value is written through writeBytes; any other value must be a
                // String.
                if (value instanceof ItemObserver) {
                    codedWriter.writeBytes((ItemObserver) value);
                } else {
                    codedWriter.writeString((String) value);
                }
                break;
            case 9:
                ((MessageDefaults) value).writeTo(codedWriter);
                break;
            case 10:
                MessageDefaults message = (MessageDefaults) value;
                // Length-delimited message: its serialized size is written first so a reader knows
                // where the body ends, then the body follows.
                codedWriter.writeUInt32(((GeneratedMessage) message).getSerializedSize(null));
                message.writeTo(codedWriter);
                break;
            case 11:
                if (value instanceof ItemObserver) {
                    codedWriter.writeBytes((ItemObserver) value);
                } else {
                    // Plain byte arrays get a length prefix followed by the raw bytes, for example
                    // 3 bytes give the prefix 3 and then those 3 bytes.
                    byte[] bytes = (byte[]) value;
                    int length = bytes.length;
                    codedWriter.writeUInt32(length);
                    codedWriter.writeRawBytes(bytes, 0, length);
                }
                break;
            case 12:
                codedWriter.writeUInt32(((Integer) value).intValue());
                break;
            case 13:
                // Accepts either an enum carrying its own number or a bare Integer, and writes
                // that number as int32.
                if (value instanceof NumberedEnum) {
                    codedWriter.writeInt32(((NumberedEnum) value).getNumber());
                } else {
                    codedWriter.writeInt32(((Integer) value).intValue());
                }
                break;
            case 14:
                codedWriter.writeFixed32(((Integer) value).intValue());
                break;
            case 15:
                codedWriter.writeFixed64(((Long) value).longValue());
                break;
            case 16:
                int intValue = ((Integer) value).intValue();
                // ZigZag mapping so small negative numbers stay short: -1 gives (-1) ^ (-2) = 1, 1
                // gives 0 ^ 2 = 2, -2 gives (-1) ^ (-4) = 3.
                codedWriter.writeUInt32((intValue >> 31) ^ (intValue << 1));
                break;
            case 17:
                long longValue = ((Long) value).longValue();
                // Same ZigZag mapping on 64 bits, shifting by 63 to spread the sign bit across the
                // word.
                codedWriter.writeInt64((longValue >> 63) ^ (longValue << 1));
                break;
        }
    }

    /**
     * Freezes nested messages first, then the map; calling it again after success does nothing.
     */
    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        for (int i = 0; i < this.fields.list.size(); i++) {
            Map.Entry entry = this.fields.entryAt(i);
            // Only GeneratedMessage values are frozen, using the schema the registry returns for
            // their class, then marked immutable themselves.
            if (entry.getValue() instanceof GeneratedMessage) {
                GeneratedMessage generatedMessage = (GeneratedMessage) entry.getValue();
                generatedMessage.getClass();
                SchemaRegistry registry = SchemaRegistry.DEFAULT;
                registry.getClass();
                registry.messageInfoFor(generatedMessage.getClass()).makeImmutable(generatedMessage);
                generatedMessage.markImmutable();
            }
        }
        SortedArrayMap sortedArrayMap = this.fields;
        if (!sortedArrayMap.immutable) {
            // The map is wrapped below only when both its array part and its overflow are empty;
            // with any entry present the method returns early through PixelInsets and leaves both
            // flags unset.
            if (sortedArrayMap.list.size() > 0) {
                sortedArrayMap.entryAt(0).getKey().getClass();
                PixelInsets.throwClassCast();
                return;
            }
            Iterator it = sortedArrayMap.overflowEntries().iterator();
            if (it.hasNext()) {
                ((Map.Entry) it.next()).getKey().getClass();
                PixelInsets.throwClassCast();
                return;
            }
        }
        if (!sortedArrayMap.immutable) {
            // Empty overflow maps are swapped for the shared empty map, others for unmodifiable
            // views, so later puts on the overflow fail.
            sortedArrayMap.overflow = sortedArrayMap.overflow.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(sortedArrayMap.overflow);
            sortedArrayMap.descendingOverflow = sortedArrayMap.descendingOverflow.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(sortedArrayMap.descendingOverflow);
            sortedArrayMap.immutable = true;
        }
        this.immutable = true;
    }

    @Override
    public final Object clone() {
        ProtoMessage copy = new ProtoMessage();
        SortedArrayMap sortedArrayMap = this.fields;
        if (sortedArrayMap.list.size() > 0) {
            Map.Entry entry = sortedArrayMap.entryAt(0);
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            PixelInsets.throwClassCast();
            return null;
        }
        Iterator it = sortedArrayMap.overflowEntries().iterator();
        if (it.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it.next();
            if (entry2.getKey() == null) {
                entry2.getValue();
                throw null;
            }
            PixelInsets.throwClassCast();
            return null;
        }
        return copy;
    }

    /**
     * Compares maps only; the immutable flag plays no part in equality.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtoMessage)) {
            return false;
        }
        return this.fields.equals(((ProtoMessage) obj).fields);
    }

    public final int hashCode() {
        return this.fields.hashCode();
    }
}
