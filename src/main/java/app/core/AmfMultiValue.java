/*
 * Models one AMF value that is either a long string (type 0) or a strict array (type 1), with the
 * constructor used fixing which one. `size` holds the encoded length in bytes and is kept in step
 * by the constructors and by `read`. `write` emits the encoding for the chosen type. For a string,
 * `size` is a 4-byte length prefix plus the UTF-8 bytes. For an array, it is a 4-byte count plus,
 * for each element, one type-code byte and that element's own size. For example, two elements of
 * size 9 give 4 + 10 + 10 = 24.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import app.ui.AmfType;

public class AmfMultiValue extends AmfValue {
    // 0: AMF long string, 1: AMF strict array
    public final int type;
    public Serializable value;
    public int size;

    public AmfMultiValue(ArrayList arrayList) {
        this.type = 1;
        this.value = arrayList;
        // `size` starts at 0, so this adds the 4 bytes of the element-count prefix.
        this.size += 4;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            // The extra 1 is the type-code byte that `write` puts before each element.
            this.size = ((AmfValue) it.next()).getSize() + 1 + this.size;
        }
    }

    @Override
    public final int getSize() {
        // Both branches return the same cached `size`, which the constructors and `read` keep
        // current.
        switch (this.type) {
            case 0:
                return this.size;
            default:
                return this.size;
        }
    }

    public AmfMultiValue(String str) {
        this.type = 0;
        this.value = str;
        // `size` counts UTF-8 bytes, not characters, so "é" gives 2 + 4 = 6.
        byte[] bytes = str.getBytes(Charsets.UTF8);
        bytes.getClass();
        this.size = bytes.length + 4;
    }

    @Override
    public AmfType getType() {
        switch (this.type) {
            case 0:
                return AmfType.LONG_STRING;
            default:
                return AmfType.STRICT_ARRAY;
        }
    }

    @Override
    public final void read(InputStream inputStream) throws IOException {
        switch (this.type) {
            case 0:
                int readUnsignedInt = ShareHelper2.readUnsignedInt(inputStream);
                // The value read is the payload length only. The 4 bytes of the prefix itself are
                // added just below, so `size` matches what the constructor computes.
                this.size = readUnsignedInt;
                byte[] bArr = new byte[readUnsignedInt];
                this.size = readUnsignedInt + 4;
                ShareHelper2.readFully(inputStream, bArr);
                this.value = new String(bArr, Charsets.UTF8);
                return;
            default:
                // The array is decoded into the existing list, which is emptied first. This only
                // works when `value` already holds an `ArrayList`, as the list constructor
                // ensures.
                ArrayList arrayList = (ArrayList) this.value;
                arrayList.clear();
                int i = 0;
                this.size = 0;
                int readUnsignedInt2 = ShareHelper2.readUnsignedInt(inputStream);
                this.size += 4;
                while (i < readUnsignedInt2) {
                    AmfValue readAmfValue = AppUtils5.readAmfValue(inputStream);
                    // Each element read adds its size plus one type-code byte, the same sum the
                    // list constructor makes.
                    this.size = readAmfValue.getSize() + 1 + this.size;
                    arrayList.add(readAmfValue);
                    i++;
                }
                return;
        }
    }

    @Override
    public final void write(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        switch (this.type) {
            case 0:
                byte[] bytes = ((String) this.value).getBytes(Charsets.UTF8);
                bytes.getClass();
                // The length prefix is taken from `size`, not from `bytes`, so `size` must still
                // match the string's byte length at this point.
                ShareHelper2.writeInt32(byteArrayOutputStream, this.size - 4);
                byteArrayOutputStream.write(bytes);
                return;
            default:
                ArrayList arrayList = (ArrayList) this.value;
                ShareHelper2.writeInt32(byteArrayOutputStream, arrayList.size());
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    AmfValue amfValue = (AmfValue) it.next();
                    // The type code goes before each element's body; this is the byte counted as
                    // +1 in `size`.
                    byteArrayOutputStream.write(amfValue.getType().code);
                    amfValue.write(byteArrayOutputStream);
                }
                return;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                String str = (String) this.value;
                return StringConcat.join("AmfLongString value: ", str);
            default:
                // The list is copied into an array so `Arrays.toString` prints each element
                // through its own `toString`.
                Object array = ((ArrayList) this.value).toArray(new AmfValue[0]);
                String arrays = Arrays.toString((Object[]) array);
                arrays.getClass();
                return "AmfStrictArray items: ".concat(arrays);
        }
    }
}
