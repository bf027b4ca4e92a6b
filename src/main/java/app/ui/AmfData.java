/*
 * Holds one encoded value that is either a UTF-8 long string or a strict array of AmfValue items,
 * chosen by mode at construction. It keeps size equal to the value's encoded byte length, so a
 * parent can sum sizes without encoding again. A string takes a 4-byte length prefix plus its
 * bytes, and an array takes a 4-byte count plus one marker byte and the item's own size for each
 * item. readFrom refills the value from a stream through DataIo and ProfileParser, and writeTo
 * emits the same layout back, writing each array item's type marker before the item.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import app.core.TextCharsets;

public class AmfData extends AmfValue {
    // 0 is a long string, 1 is a strict array
    public final int mode;
    /**
     * A String in mode 0 and an ArrayList of AmfValue in mode 1; readFrom, writeTo and toString
     * cast it to match.
     */
    public Serializable value;
    /**
     * Encoded length in bytes, including the 4-byte prefix; writeTo takes the string prefix from
     * this field rather than from the bytes.
     */
    public int size;

    public AmfData(String value) {
        super();
        mode = 0;
        this.value = value;
        byte[] bytes = value.getBytes(TextCharsets.UTF_8);
        bytes.getClass();
        // Example: "héllo" encodes to 6 UTF-8 bytes, giving size 10.
        size = bytes.length + 4;
    }

    public AmfData(ArrayList value) {
        super();
        mode = 1;
        this.value = value;
        // size starts at 0, so this adds the 4-byte count before any items are counted.
        this.size += 4;
        int count = value.size();
        int i = 0;
        while (i < count) {
            Object element = value.get(i);
            i++;
            AmfValue item = (AmfValue) element;
            int offset = this.size;
            // The extra byte per item covers the type marker that writeTo puts before it; two
            // items of size 9 give 4 + 10 + 10 = 24.
            this.size = item.getSize() + 1 + offset;
        }
    }

    @Override
    public final int getSize() {
        switch (mode) {
            case 0:
                return this.size;
            default:
                return this.size;
        }
    }

    @Override
    public AmfType getType() {
        switch (mode) {
            case 0:
                return AmfType.LONG_STRING;
            default:
                return AmfType.STRICT_ARRAY;
        }
    }

    @Override
    public final void readFrom(InputStream stream) throws IOException {
        switch (mode) {
            case 0: {
                int length = DataIo.readInt(stream);
                if (length < 0) {
                    throw new IOException("Invalid long string length: " + length);
                }
                this.size = length;
                byte[] buf = readBytes(stream, length);
                this.size = length + 4;
                this.value = new String(buf, TextCharsets.UTF_8);
                return;
            }
            default: {
                // Mode 1 reuses the list passed to the constructor and clears it before refilling.
                ArrayList list = (ArrayList) this.value;
                list.clear();
                int i = 0;
                this.size = 0;
                // A negative count reads no items and leaves an empty list of size 4.
                int length = DataIo.readInt(stream);
                this.size += 4;
                for (; i < length; i++) {
                    AmfValue item = ProfileParser.readValue(stream);
                    int offset = this.size;
                    this.size = item.getSize() + 1 + offset;
                    list.add(item);
                }
                return;
            }
        }
    }

    private static byte[] readBytes(InputStream stream, int length) throws IOException {
        // Reading in chunks of at most 8192 bytes keeps a large declared length from allocating
        // its whole buffer before the data arrives; 20000 bytes are read as 8192, 8192 and 3616.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        int remaining = length;
        while (remaining > 0) {
            byte[] chunk = new byte[Math.min(remaining, 8192)];
            DataIo.readFully(stream, chunk);
            out.write(chunk);
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }

    @Override
    public final void writeTo(ByteArrayOutputStream stream) throws IOException {
        switch (mode) {
            case 0: {
                byte[] bytes = ((String) this.value).getBytes(TextCharsets.UTF_8);
                bytes.getClass();
                // The prefix comes from size, so it matches the written bytes only while size
                // equals their UTF-8 length plus 4.
                DataIo.writeInt(stream, this.size - 4);
                stream.write(bytes);
                return;
            }
            default: {
                ArrayList list = (ArrayList) this.value;
                DataIo.writeInt(stream, list.size());
                int count = list.size();
                int i = 0;
                while (i < count) {
                    Object element = list.get(i);
                    i++;
                    AmfValue item = (AmfValue) element;
                    stream.write(item.getType().marker);
                    item.writeTo(stream);
                }
                return;
            }
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 0:
                return StringUtil.concat("AmfLongString value: ", (String) this.value);
            default: {
                String s = Arrays.toString(((ArrayList) this.value).toArray(new AmfValue[0]));
                s.getClass();
                return "AmfStrictArray items: ".concat(s);
            }
        }
    }
}
