package app.core;

import java.io.IOException;

/**
 * Protocol buffer wire output (protobuf-lite's CodedOutputStream): the size computations of the
 * varint, fixed and length-delimited encodings, and the write steps that concrete outputs provide.
 * listener is the writer adapter that nested messages are written through.
 */
public abstract class WireFormatSizer {
    /** Wire types of a tag's low three bits. */
    public static final int WIRETYPE_VARINT = 0;
    public static final int WIRETYPE_FIXED64 = 1;
    public static final int WIRETYPE_LENGTH_DELIMITED = 2;
    public static final int WIRETYPE_FIXED32 = 5;

    /** The writer that nested messages go through (set by CallbackHandler2). */
    public CallbackHandler2 listener;

    public abstract void writeTag(int fieldNumber, int wireType) throws IOException;

    public abstract void writeRawByte(byte value) throws IOException;

    public abstract void writeRawBytes(byte[] value, int offset, int length) throws IOException;

    /** Unsigned varint of an int. */
    public abstract void writeUInt32(int value) throws IOException;

    public abstract void writeUInt64(long value) throws IOException;

    public abstract void writeFixed32(int value) throws IOException;

    public abstract void writeFixed64(long value) throws IOException;

    public abstract void writeString(String value) throws IOException;

    /** A varint of an int32: negative values take ten bytes, as protobuf sign-extends them. */
    public void writeInt32(int value) throws IOException {
        if (value >= 0) {
            writeUInt32(value);
        } else {
            writeUInt64(value);
        }
    }

    public void writeVarint(int value) throws IOException {
        writeUInt32(value);
    }

    public void writeUInt64(int fieldNumber, Long value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeUInt64(value.longValue());
    }

    public void writeFixed64(int fieldNumber, Long value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_FIXED64);
        writeFixed64(value.longValue());
    }

    public void writeFixed32(int fieldNumber, Integer value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_FIXED32);
        writeFixed32(value.intValue());
    }

    /** Bytes of an unsigned varint holding value. */
    public static int computeUInt32SizeNoTag(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    public static int computeUInt64SizeNoTag(long value) {
        if ((value & (~0L << 7)) == 0L) {
            return 1;
        }
        if (value < 0L) {
            return 10;
        }
        int n = 2;
        if ((value & (~0L << 35)) != 0L) {
            n += 4;
            value >>>= 28;
        }
        if ((value & (~0L << 21)) != 0L) {
            n += 2;
            value >>>= 14;
        }
        if ((value & (~0L << 14)) != 0L) {
            n += 1;
        }
        return n;
    }

    /** Bytes of the tag of a field (number and wire type). */
    public static int computeTagSize(int fieldNumber) {
        return computeUInt32SizeNoTag(fieldNumber << 3);
    }

    public static int tagSize(int fieldNumber) {
        return computeTagSize(fieldNumber);
    }

    /** Bytes of an int32 varint: ten for negative values. */
    public static int varintSize(int value) {
        return value >= 0 ? computeUInt32SizeNoTag(value) : 10;
    }

    public static int uInt32Size(int value) {
        return computeUInt32SizeNoTag(value);
    }

    public static int computeFixed32Size(int fieldNumber) {
        return computeTagSize(fieldNumber) + 4;
    }

    public static int computeFixed64Size(int fieldNumber) {
        return computeTagSize(fieldNumber) + 8;
    }

    /** Tag, length varint and the bytes of a length-delimited field. */
    public static int computeBytesSize(int fieldNumber, ByteString2 value) {
        int size = value.size();
        return computeTagSize(fieldNumber) + computeUInt32SizeNoTag(size) + size;
    }

    public static int bytesSize(int fieldNumber, ByteString2 value) {
        return computeBytesSize(fieldNumber, value);
    }
}
