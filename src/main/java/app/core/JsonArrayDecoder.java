/*
 * Decodes a JSON array element by element for kotlinx.serialization. decodeElementIndex steps a
 * cursor through positions, elementTag turns a position into its decimal text, and currentElement
 * parses that text back to fetch the element from the array's content.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;

public final class JsonArrayDecoder extends JsonDecoderBase {
    public final JsonArray array;
    public final int size;
    public int index;

    public JsonArrayDecoder(AbstractJsonDecoder json, JsonArray array) {
        super(json, null);
        // getClass() acts as a null check here and throws NullPointerException for a null
        // argument.
        json.getClass();
        this.array = array;
        this.size = array.content.size();
        // Starts before the first element, so the first decodeElementIndex call returns 0.
        this.index = -1;
    }

    @Override
    public final JsonElement currentElement(String tag) {
        tag.getClass();
        // A non-numeric tag throws NumberFormatException here.
        int index = Integer.parseInt(tag);
        return (JsonElement)this.array.content.get(index);
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        descriptor.getClass();
        int index = this.index;
        // For a size of 3, calls return 0, 1 and 2, then -1 (done) on every later call; an empty
        // array returns -1 at once.
        if (index < this.size - 1) {
            index++;
            this.index = index;
            return index;
        }
        return -1;
    }

    @Override
    public final String elementTag(SerialDescriptor descriptor, int index) {
        descriptor.getClass();
        return String.valueOf(index);
    }

    @Override
    public final JsonElement currentObject() {
        return this.array;
    }

}
