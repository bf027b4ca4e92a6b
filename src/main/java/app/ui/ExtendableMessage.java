/*
 * Encodes single field values in a protobuf-style wire format and keeps a message's extension
 * fields in a FieldMap that can be frozen. writeField always writes the tag first and picks the
 * encoding from the field type's ordinal, except for groups, which sit between a start tag and an
 * end tag. makeImmutable freezes nested message values before wrapping the map's internal maps as
 * unmodifiable. equals and hashCode depend only on the field map.
 */
package app.ui;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import app.core.NumberedEnum;

public final class ExtendableMessage {
    public static final int DEFAULT_TAG;
    public boolean immutable;
    public final FieldMap fields;

    static {
        // Builds and discards an empty instance at class load, which runs the int constructor and
        // its freezing once.
        new ExtendableMessage(0);
        DEFAULT_TAG = 0;
    }

    /**
     * The group case returns early because a group has no length prefix: its body is framed by
     * wire types 3 and 4 under the same tag number.
     */
    public static void writeField(CodedOutput codedOutput, FieldType fieldType, int fieldTag, Object fieldValue) throws WriteException {
        if (fieldType == FieldType.GROUP) {
            WritableMessage writableMessage = (WritableMessage) fieldValue;
            codedOutput.writeTag(fieldTag, 3);
            writableMessage.writeTo(codedOutput);
            codedOutput.writeTag(fieldTag, 4);
            return;
        }
        codedOutput.writeTag(fieldTag, fieldType.wireType);
        switch (fieldType.ordinal()) {
            // Doubles and floats are written as their raw IEEE bit patterns, so NaN payloads and
            // negative zero are written unchanged.
            case 0:
                codedOutput.writeFixed64(Double.doubleToRawLongBits(((Double) fieldValue).doubleValue()));
                break;
            case 1:
                codedOutput.writeFixed32(Float.floatToRawIntBits(((Float) fieldValue).floatValue()));
                break;
            case 2:
            case 3:
                codedOutput.writeUInt64(((Long) fieldValue).longValue());
                break;
            case 4:
                codedOutput.writeInt32(((Integer) fieldValue).intValue());
                break;
            case 5:
                codedOutput.writeFixed64(((Long) fieldValue).longValue());
                break;
            case 6:
                codedOutput.writeFixed32(((Integer) fieldValue).intValue());
                break;
            case 7:
                codedOutput.writeRawByte((byte) (((Boolean) fieldValue).booleanValue() ? 1 : 0));
                break;
            case 8:
                if (fieldValue instanceof Consumer2) {
                    codedOutput.writeBytes((Consumer2) fieldValue);
                    break;
                } else {
                    codedOutput.writeString((String) fieldValue);
                    break;
                }
            case 9:
                ((WritableMessage) fieldValue).writeTo(codedOutput);
                break;
            case 10:
                WritableMessage writableMessage2 = (WritableMessage) fieldValue;
                // Length-prefixed message: the size is computed before the body is written, so the
                // prefix precedes the bytes it counts.
                codedOutput.writeUInt32(((Extendable) writableMessage2).computeSerializedSize(null));
                writableMessage2.writeTo(codedOutput);
                break;
            case 11:
                // A raw byte array gets a varint length followed by its bytes. An empty array
                // writes only the length 0.
                if (!(fieldValue instanceof Consumer2)) {
                    byte[] bytes = (byte[]) fieldValue;
                    int length = bytes.length;
                    codedOutput.writeUInt32(length);
                    codedOutput.writeRawBytes(bytes, 0, length);
                    break;
                } else {
                    codedOutput.writeBytes((Consumer2) fieldValue);
                    break;
                }
            case 12:
                codedOutput.writeUInt32(((Integer) fieldValue).intValue());
                break;
            case 13:
                // An enum value may arrive as a NumberedEnum or already as its Integer number.
                // Both are written as int32.
                if ((fieldValue instanceof NumberedEnum)) {
                    codedOutput.writeInt32(((NumberedEnum) fieldValue).getNumber());
                    break;
                } else {
                    codedOutput.writeInt32(((Integer) fieldValue).intValue());
                    break;
                }
            case 14:
                codedOutput.writeFixed32(((Integer) fieldValue).intValue());
                break;
            case 15:
                codedOutput.writeFixed64(((Long) fieldValue).longValue());
                break;
            case 16:
                // ZigZag encoding of a signed int
                int intValue = ((Integer) fieldValue).intValue();
                // Example: -1 gives (-1 >> 31) ^ (-1 << 1) = -1 ^ -2 = 1, and 1 gives 0 ^ 2 = 2,
                // so values of small magnitude stay short whatever their sign.
                codedOutput.writeUInt32((intValue >> 31) ^ (intValue << 1));
                break;
            case 17:
                // ZigZag encoding of a signed long
                long longValue = ((Long) fieldValue).longValue();
                // Same mapping over 64 bits; the arithmetic shift by 63 spreads the sign bit
                // across the whole word.
                codedOutput.writeUInt64((longValue >> 63) ^ (longValue << 1));
                break;
        }
    }

    public final void makeImmutable() {
        // A repeat call returns here without touching the field map.
        if (this.immutable) {
            return;
        }
        // Each nested message value is frozen through its schema and then through its own method,
        // before the outer map is wrapped.
        for (int i = 0; i < this.fields.arrayEntries.size(); i++) {
            Map.Entry entry = this.fields.getArrayEntry(i);
            if (entry.getValue() instanceof Extendable) {
                Extendable extendable = (Extendable) entry.getValue();
                extendable.getClass();
                SchemaRegistry.INSTANCE.schemaFor(extendable.getClass()).makeImmutable(extendable);
                extendable.makeImmutable();
            }
        }
        FieldMap fieldMap = this.fields;
        // If the map is not yet frozen and still holds any entry in either store, the code reaches
        // GifLogger.fail() and returns before either immutable flag is set.
        if (!fieldMap.immutable) {
            if (fieldMap.arrayEntries.size() > 0) {
                fieldMap.getArrayEntry(0).getKey().getClass();
                GifLogger.fail();
                return;
            }
            Iterator it2 = fieldMap.overflowEntries().iterator();
            if (it2.hasNext()) {
                ((Map.Entry) it2.next()).getKey().getClass();
                GifLogger.fail();
                return;
            }
        }
        FieldMap fieldMap2 = this.fields;
        if (!fieldMap2.immutable) {
            // Empty maps are replaced by the shared empty map and non-empty ones are wrapped
            // read-only. Later puts through these references throw UnsupportedOperationException.
            fieldMap2.overflowMap = fieldMap2.overflowMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldMap2.overflowMap);
            FieldMap fieldMap3 = this.fields;
            fieldMap3.reverseMap = fieldMap3.reverseMap.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(fieldMap3.reverseMap);
            this.fields.immutable = true;
        }
        this.immutable = true;
    }

    /**
     * Equality ignores the immutable flag, so a frozen message and an unfrozen one with equal
     * fields compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtendableMessage)) {
            return false;
        }
        return this.fields.equals(((ExtendableMessage) obj).fields);
    }

    public final int hashCode() {
        return this.fields.hashCode();
    }

    public ExtendableMessage() {
        this.immutable = false;
        this.fields = new FieldMap(16);
    }

    /**
     * Only a message with no fields clones, and the result is a fresh empty message. An entry with
     * a null key ends in a NullPointerException from throw null; any other entry reaches
     * GifLogger.fail() and returns null.
     */
    public final Object clone() {
        ExtendableMessage extendableMessage = new ExtendableMessage();
        FieldMap fieldMap = this.fields;
        if (fieldMap.arrayEntries.size() > 0) {
            Map.Entry entry = this.fields.getArrayEntry(0);
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            GifLogger.fail();
            return null;
        }
        Iterator it = fieldMap.overflowEntries().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw null;
            }
            GifLogger.fail();
            return null;
        }
        return extendableMessage;
    }

    /**
     * The second makeImmutable call returns at once because the first has already set the flag.
     */
    public ExtendableMessage(int i) {
        this.immutable = false;
        FieldMap fieldMap = new FieldMap(0);
        this.fields = fieldMap;
        makeImmutable();
        makeImmutable();
    }
}
