/*
 * Decodes a single primitive JSON element as if it were a structure with one tag, "primitive",
 * which is pushed in the constructor. Looking up any other tag fails, and the element index is
 * always 0.
 */
package app.ui;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PrimitiveJsonDecoder extends AbstractJsonDecoder {
    public final kotlinx.serialization.json.b element;

    public PrimitiveJsonDecoder(JsonFormat json, kotlinx.serialization.json.b element, String str) {
        super(json, str);
        json.getClass();
        element.getClass();
        this.element = element;
        this.tagStack.add("primitive");
    }

    @Override
    public final kotlinx.serialization.json.b currentElement(String str) {
        str.getClass();
        // Compared by reference, which matches the same string literal pushed onto tagStack in the
        // constructor.
        if (str == "primitive") {
            return this.element;
        }
        ErrorThrower.throwIllegalArgument("This input can only handle primitives with 'primitive' tag");
        return null;
    }

    @Override
    public final int decodeElementIndex(SerialDescriptor descriptor) {
        descriptor.getClass();
        // Every field request maps to index 0, the lone primitive value.
        return 0;
    }

    @Override
    public final kotlinx.serialization.json.b getValue() {
        return this.element;
    }
}
