/*
 * Serializes and deserializes JsonLiteral values through the JSON format's encoder and decoder.
 * Reading accepts only a literal element and rejects any other kind of element with an input
 * error. Writing keeps quoted literals as strings. Unquoted literals are tried in turn as a signed
 * long, an unsigned long, a double and a boolean, and the first that fits decides the encoded
 * type, with the raw text as the last resort.
 */
package app.core;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;


import app.ui.AppUtils;
import app.ui.AppUtils2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JsonLiteralSerializer implements KSerializer {
    public static final JsonLiteralSerializer INSTANCE = new JsonLiteralSerializer();
    /**
     * The descriptor declares a primitive string kind under the JsonLiteral name, and a single
     * instance is shared.
     */
    public static final PrimitiveSerialDescriptor descriptor = AppHelpers4.createSerialDescriptorChecked("kotlinx.serialization.json.JsonLiteral", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        // The whole next element is read as a JSON tree so its kind can be checked before it is
        // returned.
        kotlinx.serialization.json.b asJsonDecoder = AppUtils2.requireJsonDecoder(decoder).decodeJsonElement();
        if (asJsonDecoder instanceof JsonLiteral) {
            return (JsonLiteral) asJsonDecoder;
        }
        // The error names the element's actual class and carries its text; -1 is passed as the
        // position argument.
        throw AppUtils.jsonInputError("Unexpected JSON element, expected JsonLiteral, had " + ReflectionHelper.kotlinClass(asJsonDecoder.getClass()), asJsonDecoder.toString(), -1);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        JsonLiteral value = (JsonLiteral) obj;
        String body = value.content;
        // Called only for its check on the encoder; the returned value is not used.
        AppUtils2.requireJsonEncoder(encoder);
        if (value.isString) {
            encoder.encodeString(body);
            return;
        }
        // Unquoted literals keep their most specific primitive type.
        Number longValue = NumberParser.parseDecimalLong(body);
        if (longValue != null) {
            encoder.encodeLong(longValue.longValue());
            return;
        }
        // Reached only when the signed parse returned null; an unsigned value is written through
        // the ULONG inline descriptor as its raw long bits.
        ULongBox parseUnsigned = ULongBox.parseOrNull(body);
        if (parseUnsigned != null) {
            long v = parseUnsigned.value;
            encoder.encodeInline(UnsignedDescriptors.ULONG).encodeLong(v);
            return;
        }
        Number doubleOrNull = NumericStrings.parseDoubleOrNull(body);
        if (doubleOrNull != null) {
            encoder.encodeDouble(doubleOrNull.doubleValue());
            return;
        }
        // Only the exact lowercase words match, so "True" falls through and is written as a
        // string, like any body that no earlier parser accepted.
        Boolean bool = body.equals("true") ? Boolean.TRUE : body.equals("false") ? Boolean.FALSE : null;
        if (bool != null) {
            encoder.encodeBoolean(bool.booleanValue());
        } else {
            encoder.encodeString(body);
        }
    }
}
