/*
 * Holds one AMF string value and its encoded body size, and reads and writes the body as a
 * two-byte big-endian length followed by that many UTF-8 bytes. The constructor and readBody both
 * set size to the byte length plus 2, so getSize counts the prefix as well as the bytes.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import app.ui.AmfData;
import app.ui.AmfType;

public final class AmfStringValue extends AmfData {
    public String value;
    // encoded length including the 2-byte length prefix
    public int size;

    public AmfStringValue() { this(""); }

    public AmfStringValue(String str) {
        super();
        // Dereferencing str makes a null argument throw NullPointerException before any field is
        // set.
        str.getClass();
        this.value = str;
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        bytes.getClass();
        // Counted in UTF-8 bytes, not chars: "é" takes 2 bytes, so new AmfStringValue("é") gets
        // size 4.
        this.size = bytes.length + 2;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final AmfType getType() {
        return AmfType.STRING;
    }

    @Override
    public final void readBody(InputStream stream) throws IOException {
        int length = ShareHelper2.readUnsignedShort(stream);
        this.size = length;
        byte[] bArr = new byte[length];
        this.size = length + 2;
        ShareHelper2.readFully(stream, bArr);
        this.value = new String(bArr, Charsets.UTF_8);
    }

    @Override
    public final void writeBody(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        // size - 2 recovers the byte count. It is written high byte first, then low byte, and
        // write keeps only the low 8 bits of each, so a count of 300 goes out as 0x01, 0x2C.
        byteArrayOutputStream.write((this.size - 2) >>> 8);
        byteArrayOutputStream.write(this.size - 2);
        byte[] bytes = this.value.getBytes(Charsets.UTF_8);
        bytes.getClass();
        byteArrayOutputStream.write(bytes);
    }

    @Override
    public final String toString() {
        return CommonUtils.concatTwo("AmfString value: ", this.value);
    }
}
