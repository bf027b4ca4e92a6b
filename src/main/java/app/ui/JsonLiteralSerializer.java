/*
 * kotlinx.serialization serializer for JSON literal elements, whose descriptor declares a string
 * primitive. Decoding reads a whole element through the JSON decoder and accepts only literals.
 * Encoding turns the literal's text back into the narrowest matching JSON type.
 */
package app.ui;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JsonLiteralSerializer implements KSerializer {
    public static final JsonLiteralSerializer INSTANCE = new JsonLiteralSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        kotlinx.serialization.json.b element = AppUtils.asJsonDecoder(decoder).a();
        if (element instanceof LiteralElement) {
            return (LiteralElement) element;
        }
        // Any non-literal element, such as an object or array, raises an input error with the
        // element's text and position -1.
        throw JsonErrors.jsonInputError("Unexpected JSON element, expected JsonLiteral, had " + KClassFactory.get(element.getClass()), element.toString(), -1);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        LiteralElement value = (LiteralElement) obj;
        value.getClass();
        String content = value.content;
        AppUtils.asJsonEncoder(encoder);
        // Literals marked as strings are always written quoted, even when their text looks
        // numeric.
        if (value.isString) {
            encoder.encodeString(content);
            return;
        }
        // The checks run in the order long, unsigned long, double, boolean. So "42" stays an exact
        // long, "18446744073709551615" exceeds long and goes through the unsigned path, and "1.5"
        // becomes a double.
        Number longValue = IntParser.toLongOrNull(content);
        if (longValue != null) {
            encoder.encodeLong(longValue.longValue());
            return;
        }
        UnsignedLong unsigned = ActivityNavigator.toULongOrNull(content);
        if (unsigned != null) {
            // Unsigned values are written through an inline encoder for the unsigned-long
            // descriptor, with their raw bits passed as a long.
            encoder.encodeInline(UnsignedLongSerializer.descriptor).encodeLong(unsigned.value);
            return;
        }
        Number doubleValue = DoubleParser.toDoubleOrNull(content);
        if (doubleValue != null) {
            encoder.encodeDouble(doubleValue.doubleValue());
            return;
        }
        Boolean bool = null;
        if (content.equals("true")) {
            bool = Boolean.TRUE;
        } else if (content.equals("false")) {
            bool = Boolean.FALSE;
        }
        if (bool != null) {
            encoder.encodeBoolean(bool.booleanValue());
        } else {
            // Text that matches none of the number or boolean forms is written as a string.
            encoder.encodeString(content);
        }
    }
}
