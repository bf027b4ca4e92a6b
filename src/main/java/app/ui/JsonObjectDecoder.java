/*
 * Decodes a JSON object as a flat run of alternating key and value elements, as a map decoder
 * expects. The index walks 0 to 2n-1: even positions produce the key as a primitive, and odd
 * positions produce the value stored under it.
 */
package app.ui;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonObjectDecoder extends JsonElementDecoder {
    public final kotlinx.serialization.json.c json;
    public final List keys;
    public final int elementCount;
    public int index;

    public JsonObjectDecoder(JsonFormat so2, kotlinx.serialization.json.c cVar) {
        super(so2, cVar, null, 12);
        this.json = cVar;
        this.keys = ListConversions.toList(cVar.b.keySet());
        // There are two elements per key; for example, {"a":1,"b":2} gives four, in the order key
        // a, 1, key b, 2.
        this.elementCount = keys.size() * 2;
        this.index = -1;
    }

    // Even indices decode a key itself, odd indices the value stored under it.
    @Override
    public final kotlinx.serialization.json.b elementForTag(String str) {
        return this.index % 2 == 0 ? JsonValues.primitiveOf(str) : (kotlinx.serialization.json.b) MapLookups.getValue(this.json, str);
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor serialDescriptor) {
        int i = this.index;
        // Because index starts at -1, the first call returns 0. An empty object has elementCount
        // 0, so -1 >= -1 ends decoding at once.
        if (i >= this.elementCount - 1) {
            return -1;
        }
        int i2 = i + 1;
        this.index = i2;
        return i2;
    }

    @Override
    public final void endStructure(SerialDescriptor serialDescriptor) {
    }

    @Override
    public final String elementName(SerialDescriptor serialDescriptor, int i) {
        // i / 2 maps a key position and its value position to the same key; for example, 2 and 3
        // both give "b".
        return (String) this.keys.get(i / 2);
    }

    @Override
    public final kotlinx.serialization.json.b getJsonObject() {
        return this.json;
    }

    @Override
    public final kotlinx.serialization.json.c getJsonElement() {
        return this.json;
    }
}
