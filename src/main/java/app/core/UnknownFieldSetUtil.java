/*
 * Handles protobuf unknown fields. One helper gives a message a writable unknown-field set, and
 * the other reads the field at the input's current tag into such a set. mergeFieldFrom splits the
 * tag, reads the payload its wire type calls for, and stores it under the rebuilt tag. It returns
 * false only at an end-group tag, which ends the recursive group loop.
 */
package app.core;

import java.io.IOException;

public final class UnknownFieldSetUtil {
    public static UnknownFields getUnknownFields(Object message) {
        KeyMetadata generatedMessage = (KeyMetadata) message;
        // The default instance is shared, so it is replaced with a new mutable set before being
        // returned for writing.
        if (generatedMessage.unknownFields == UnknownFields.DEFAULT_INSTANCE) {
            generatedMessage.unknownFields = UnknownFields.newMutableInstance();
        }
        return generatedMessage.unknownFields;
    }

    public static boolean mergeFieldFrom(Object unknownFieldSet, OffsetState input) throws IOException {
        UnknownFields set = (UnknownFields) unknownFieldSet;
        int tag = input.tag;
        ByteStreamReader instream = (ByteStreamReader) input.stream;
        // For example, tag 26 gives field 3 (26 >>> 3) and wire type 2 (26 & 7), which is
        // length-delimited.
        int number = tag >>> 3;
        int wireType = tag & 7;
        if (wireType == 5) {
            input.requireWireType(5);
            int fixed32 = instream.readFixed32();
            set.addField(number << 3 | 5, fixed32);
            return true;
        } else if (wireType == 4) {
            return false;
        } else if (wireType == 3) {
            UnknownFields subFields = UnknownFields.newMutableInstance();
            int endGroupTag = number << 3 | 4;

            // Read nested fields until the end of input or the matching end-group tag.
            int innerTag;
            do {
                innerTag = input.getFieldNumber();
                if (innerTag == Integer.MAX_VALUE || !mergeFieldFrom(subFields, input)) {
                    break;
                }
            } while (true);

            // For field 5 the expected closing tag is 5 << 3 | 4 = 44; if the group stopped at any
            // other tag, it is rejected.
            if (endGroupTag != input.tag) {
                throw new InvalidProtocolBufferException("Protocol message end-group tag did not match expected tag.");
            } else {
                // The finished group is made immutable before it is stored in the outer set.
                subFields.mutable = false;
                set.addField(number << 3 | 3, subFields);
                return true;
            }
        } else if (wireType == 2) {
            ByteString bytes = input.readBytes();
            set.addField(number << 3 | 2, bytes);
            return true;
        } else if (wireType == 1) {
            input.requireWireType(1);
            long val = instream.readFixed64();
            set.addField(number << 3 | 1, val);
            return true;
        } else if (wireType == 0) {
            input.requireWireType(0);
            long val = instream.readInt64();
            set.addField(number << 3, val);
            return true;
        } else {
            // Wire types 6 and 7 have no branch and are rejected.
            throw InvalidProtocolBufferException.invalidWireType();
        }
    }
}
