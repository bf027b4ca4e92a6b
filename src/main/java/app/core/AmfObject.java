/*
 * Models an encoded object as an insertion-ordered map of string keys to values, and keeps a
 * running byte count of its encoded form in size. read parses key/value pairs until a three-byte
 * end marker. write emits each key, a type byte and the value in map order, then the same marker.
 * The constructors and put helpers add to size as entries go in, so getSize stays in step with
 * write without walking the map again.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import app.ui.AmfType;

public class AmfObject extends AmfValue {
    /**
     * Insertion order is the order write emits entries in.
     */
    public final LinkedHashMap<AmfStringValue, AmfValue> properties;
    /**
     * Encoded length in bytes: for each entry, the key's size plus the value's size plus one type
     * byte, and three more for the end marker.
     */
    public int size;

    public AmfObject(LinkedHashMap<AmfStringValue, AmfValue> properties2) {
        this.properties = properties2;
        for (Map.Entry<AmfStringValue, AmfValue> entry : properties2.entrySet()) {
            this.size = ((AmfStringValue) entry.getKey()).size + this.size;
            this.size = ((AmfValue) entry.getValue()).getSize() + 1 + this.size;
        }
        // The three counts the closing marker, so an empty map gives a size of 3.
        this.size += 3;
    }

    public AmfObject() {
        this(new LinkedHashMap());
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public AmfType getType() {
        return AmfType.OBJECT;
    }

    @Override
    public void read(InputStream in) throws IOException {
        this.properties.clear();
        this.size = 0;
        boolean isEnd = false;
        // Object end marker: empty key followed by type 9
        byte[] test = {0, 0, 9};
        BufferedInputStream is = null;
        // Peeking at the end marker needs mark/reset, so a stream without mark support is wrapped
        // in a buffered one.
        if (!in.markSupported()) {
            is = new BufferedInputStream(in);
        }
        InputStream is2 = is != null ? is : in;
        while (!isEnd) {
            // Peek three bytes; when they are not the end marker, reset rewinds so the key is read
            // from its first byte.
            is2.mark(3);
            byte[] endTest = new byte[3];
            ShareHelper2.readFully(is2, endTest);
            isEnd = Arrays.equals(endTest, test);
            if (isEnd) {
                this.size += 3;
            } else {
                is2.reset();
                AmfStringValue key = new AmfStringValue();
                key.read(is2);
                this.size += key.size;
                AmfValue value = BaseOptions.readAmfValue(is2);
                // The extra one counts the type byte that write puts before each value.
                this.size += value.getSize() + 1;
                this.properties.put(key, value);
            }
        }
    }

    @Override
    public void write(ByteArrayOutputStream bos) throws IOException {
        for (Map.Entry<AmfStringValue, AmfValue> entry : this.properties.entrySet()) {
            ((AmfStringValue) entry.getKey()).write(bos);
            bos.write(((AmfValue) entry.getValue()).getType().code);
            ((AmfValue) entry.getValue()).write(bos);
        }
        bos.write(new byte[]{0, 0, 9});
    }

    public final AmfValue findProperty(String key) {
        for (Map.Entry<AmfStringValue, AmfValue> entry : this.properties.entrySet()) {
            // Returns the first matching entry in insertion order, or null when no key matches.
            if (DeviceKey.areEqual(entry.getKey().value, key)) {
                return (AmfValue) entry.getValue();
            }
        }
        return null;
    }

    public final void addFourCcList(AmfMultiValue fourCcList) {
        AmfStringValue key = new AmfStringValue("fourCcList");
        this.properties.put(key, fourCcList);
        this.size = key.size + this.size;
        // Adds the list's size plus one for its type byte, as the constructor does.
        this.size = fourCcList.size + 1 + this.size;
    }

    public void putNumber(String key, double value) {
        AmfStringValue k = new AmfStringValue(key);
        AmfNumber value2 = new AmfNumber(value);
        this.properties.put(k, value2);
        // type marker plus 8-byte double
        this.size = this.size + k.size + 9;
    }

    public void putString(String key, String value) {
        AmfStringValue k = new AmfStringValue(key);
        AmfStringValue v = new AmfStringValue(value);
        this.properties.put(k, v);
        // The key, one type byte and the string value.
        this.size += k.size + 1 + v.size;
    }

    @Override
    public String toString() {
        return "AmfObject properties: " + this.properties;
    }
}
