/*
 * Collects protobuf fields that a message does not recognise into an UnknownFieldSet.
 * getUnknownFields gives a message its own set on first use. parseUnknownField reads one field for
 * the tag the reader already holds and stores the value under a tag rebuilt from the field number
 * and wire type. For groups it recurses until the matching end-group tag. It returns false only
 * for an end-group tag, and the group loop uses that to stop.
 */
package app.core;

public final class UnknownFieldParser {

    public static UnknownFieldSet getUnknownFields(Object input) {
        GeneratedMessage message = (GeneratedMessage) input;
        // The shared EMPTY set is replaced by a fresh one before it is returned, so fields are
        // added to a set owned by this message.
        if (message.unknownFields == UnknownFieldSet.EMPTY) {
            message.unknownFields = UnknownFieldSet.create();
        }
        return message.unknownFields;
    }

    public static boolean parseUnknownField(int recursionDepth, OffsetState reader, Object extensionRegistry) throws ProtocolException {
        ValueReader input = (ValueReader) reader.input;
        int tag = reader.tag;
        // A tag of 26 splits into field number 3 and wire type 2, and the stored keys rebuild such
        // tags from the field number.
        int fieldNumber = tag >>> 3;
        int wireType = tag & 7;
        switch (wireType) {
            case 0:
                reader.expectWireType(0);
                long value = input.readVarint64();
                ((UnknownFieldSet) extensionRegistry).addField(
                        fieldNumber << 3, value);
                return true;
            case 1:
                reader.expectWireType(1);
                long value2 = input.readFixed64();
                ((UnknownFieldSet) extensionRegistry).addField(
                        fieldNumber << 3 | 1, value2);
                return true;
            case 2:
                ByteString value3 = reader.readBytes();
                ((UnknownFieldSet) extensionRegistry).addField(
                        fieldNumber << 3 | 2, value3);
                return true;
            case 3: {
                UnknownFieldSet group = UnknownFieldSet.create();
                int endGroup = (fieldNumber << 3) | 4;
                int nextDepth = recursionDepth + 1;
                // Each nested group adds one level, and reaching depth 100 aborts instead of
                // recursing further.
                if (nextDepth >= 100) {
                    throw new ProtocolException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                }
                while (reader.readTag() != 0x7FFFFFFF) {
                    if (!parseUnknownField(nextDepth, reader, group)) {
                        break;  // end group tag
                    }
                }
                // For field 3 the expected end tag is 3 << 3 | 4 = 28, and any other tag that
                // ended the loop is an error.
                if (endGroup != reader.tag) {
                    throw new ProtocolException("Protocol message end-group tag did not match expected tag.");
                }
                // Gruppe als unveränderlich markieren
                if (group.mutable) {
                    group.mutable = false;
                }

                ((UnknownFieldSet) extensionRegistry).addField(
                        fieldNumber << 3 | 3, group);
                return true;
            }
            case 4:
                // Nothing is read here, so the enclosing group loop can compare reader.tag with
                // its expected end tag.
                return false;
            case 5:
                reader.expectWireType(5);
                int value4 = input.readFixed32();
                ((UnknownFieldSet) extensionRegistry).addField(
                        fieldNumber << 3 | 5, value4);
                return true;
            default:
                throw ProtocolException.invalidWireType();
        }
    }
}
