/*
 * Walks a JSON object as a flat run of map entries, giving each key two element indices. The even
 * index yields the key itself as a primitive, and the odd index yields the value stored under that
 * key. decodeElementIndex advances the shared currentIndex, and n maps an index back to its key by
 * halving it.
 */
package app.core;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonMapDecoder extends dq2 {
    public final kotlinx.serialization.json.c json;
    public final List<String> keys;
    public final int maxIndex;
    public int currentIndex;

    public JsonMapDecoder(JsonFormat format, kotlinx.serialization.json.c json) {
        super(format, json, null, 12);
        this.json = json;
        this.keys = CollectionUtils.toList(json.b.keySet());
        // Two slots per key: an object with 3 keys gives maxIndex 6, so indices 0 to 5 are handed
        // out.
        this.maxIndex = this.keys.size() * 2;
        this.currentIndex = -1;
    }

    // Even indices stand for map keys, odd indices for their values.
    @Override
    public kotlinx.serialization.json.b b(String key) {
        key.getClass();
        // Reads currentIndex, not a passed index, so it must follow the decodeElementIndex call
        // for the slot being read.
        int index = this.currentIndex;
        if (index % 2 == 0) {
            return JsonElementFactory.primitive(key);
        }
        return (kotlinx.serialization.json.b) MapUtils.getValue(this.json, key);
    }

    @Override
    public int decodeElementIndex(SerialDescriptor descriptor) {
        descriptor.getClass();
        int index = this.currentIndex;
        // Stops once the last odd slot has been handed out. For an empty object maxIndex is 0, and
        // the starting -1 already meets the bound, so -1 is returned at once.
        if (index >= this.maxIndex - 1) {
            return -1;
        }
        int nextIndex = index + 1;
        this.currentIndex = nextIndex;
        return nextIndex;
    }

    @Override
    public void endStructure(SerialDescriptor descriptor) {
        descriptor.getClass();
    }

    @Override
    public String n(SerialDescriptor serialDescriptor, int index) {
        serialDescriptor.getClass();
        // Indices 4 and 5 both give keys.get(2), so a key and its value share one name.
        int keyIndex = index / 2;
        String str = this.keys.get(keyIndex);
        return str;
    }

    @Override
    public kotlinx.serialization.json.b p() {
        return this.json;
    }

    @Override
    public kotlinx.serialization.json.c u_3() {
        return this.json;
    }
}
