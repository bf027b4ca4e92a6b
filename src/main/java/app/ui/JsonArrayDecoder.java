/*
 * Decodes a JSON array one element at a time. decodeElementIndex hands out positions, elementName
 * turns each position into a string tag, and elementAt parses that tag back to fetch the element
 * from the array's backing list.
 */
package app.ui;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonArrayDecoder extends JsonTreeDecoderBase {
    public final kotlinx.serialization.json.a array;
    public int index;
    public final int size;

    public JsonArrayDecoder(JsonFormat json, kotlinx.serialization.json.a array) {
        super(json, null);
        json.getClass();
        this.array = array;
        this.size = array.b.size();
        this.index = -1;
    }

    @Override
    public final kotlinx.serialization.json.b elementAt(String tag) {
        tag.getClass();
        return (kotlinx.serialization.json.b) this.array.b.get(Integer.parseInt(tag));
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        descriptor.getClass();
        int current = this.index;
        // Returns -1, the done signal, once the last index has been handed out. For three elements
        // the calls yield 0, 1, 2, then -1. An empty array yields -1 at once, since -1 >= -1.
        if (current >= this.size - 1) {
            return -1;
        }
        int next = current + 1;
        this.index = next;
        return next;
    }

    @Override
    public final String elementName(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return String.valueOf(index);
    }

    @Override
    public final kotlinx.serialization.json.b currentJson() {
        return this.array;
    }
}
