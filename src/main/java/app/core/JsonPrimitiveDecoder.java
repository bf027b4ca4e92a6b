/*
 * TreeDecoder over a single JSON primitive. The value lives under the one tag "primitive", which
 * the constructor pushes onto the tag list. Tag-based reads in the base decoder therefore resolve
 * to the primitive through getElementByTag.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonPrimitiveDecoder extends TreeDecoder {
    public final kotlinx.serialization.json.b primitiveValue;

    public JsonPrimitiveDecoder(JsonConfig json, kotlinx.serialization.json.b value, String description) {
        json.getClass();
        value.getClass();
        super(json, description);
        this.primitiveValue = value;
        tags.add("primitive");
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        descriptor.getClass();
        // Always reports index 0, so any descriptor is decoded as holding one element, the
        // primitive.
        return 0;
    }

    @Override
    public final kotlinx.serialization.json.b getValue() {
        return primitiveValue;
    }

    @Override
    public final kotlinx.serialization.json.b getElementByTag(String tag) {
        tag.getClass();
        if (tag != "primitive") {
            MultiTypeHandler.throwIllegalArgumentMessage("This input can only handle primitives with 'primitive' tag");
            return null;
        }
        return primitiveValue;
    }
}
