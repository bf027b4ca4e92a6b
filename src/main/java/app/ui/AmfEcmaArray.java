/*
 * AMF ECMA array value: an object body preceded by a 32-bit count, with its entries in one
 * insertion-ordered map that the parent object also uses. Reading and writing both handle the
 * count first and then hand the entries to the parent, so the wire order is the same in both
 * directions.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import app.core.AmfObject;

public final class AmfEcmaArray extends AmfObject {
    public int length;
    public final LinkedHashMap properties;

    public AmfEcmaArray() {
        this(new LinkedHashMap());
    }

    // The same map backs the parent object's properties.
    private AmfEcmaArray(LinkedHashMap map) {
        super(map);
        this.properties = map;
        // Adds 4 to the parent's size for the 32-bit count that comes before the entries.
        this.size += 4;
    }

    @Override
    public final AmfType getAmfType() {
        return AmfType.ECMA_ARRAY;
    }

    @Override
    public final void readBody(InputStream inputStream) throws IOException {
        // The count is read before the parent reads the entries, matching the order writeBody
        // uses.
        this.length = DataIo.readInt32(inputStream);
        super.readBody(inputStream);
        this.size += 4;
    }

    @Override
    public final void writeBody(ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        DataIo.writeInt32(byteArrayOutputStream, this.length);
        super.writeBody(byteArrayOutputStream);
    }

    @Override
    public final void putNumber(String key, double value) {
        super.putNumber(key, value);
        // Keeps the count equal to the number of entries: a third distinct key makes it 3, while
        // overwriting an existing key leaves it unchanged.
        this.length = this.properties.size();
    }

    @Override
    public final void putString(String key, String value) {
        throw null;
    }

    @Override
    public final String toString() {
        return "AmfEcmaArray length: " + this.length + ", properties: " + this.properties;
    }
}
