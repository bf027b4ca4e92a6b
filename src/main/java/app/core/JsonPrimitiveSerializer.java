/*
 * Serializes and deserializes kotlinx.serialization JsonPrimitive values, and only through JSON
 * encoders and decoders. The static initializer builds one shared instance and a PRIMITIVE-kind
 * descriptor with no element descriptors. Decoding reads a whole JSON element and rejects anything
 * that is not a primitive. Encoding sends JsonNull to the null serializer and every other
 * primitive, cast to JsonLiteral, to the literal serializer.
 */
package app.core;


import app.ui.AppUtils;
import app.ui.AppUtils2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonPrimitiveSerializer implements KSerializer {
    public static final JsonPrimitiveSerializer instance;
    public static final BuiltSerialDescriptor descriptor;

    static {
        JsonPrimitiveSerializer jsonPrimitiveSerializer = new JsonPrimitiveSerializer();
        instance = jsonPrimitiveSerializer;
        descriptor = AppHelpers4.buildSerialDescriptorOfKind("kotlinx.serialization.json.JsonPrimitive", SerialKinds.PRIMITIVE, new SerialDescriptor[0]);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        JsonElement elementDecode = AppUtils2.requireJsonDecoder(decoder).decodeJsonElement();
        if (!(elementDecode instanceof JsonPrimitive)) {
            // Objects and arrays are refused with a JSON input error that names the element's
            // Kotlin class and includes its text, with -1 passed as the position.
            throw AppUtils.jsonInputError("Unexpected JSON element, expected JsonPrimitive, had " + KotlinClasses.kotlinClass(elementDecode.getClass()), elementDecode.toString(), -1);
        }
        return (JsonPrimitive) elementDecode;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonPrimitive value2 = (JsonPrimitive) value;
        AppUtils2.requireJsonEncoder(encoder);
        if (value2 instanceof JsonNull) {
            encoder.encodeSerializableValue(JsonNullSerializer.instance, JsonNull.INSTANCE);
        } else {
            encoder.encodeSerializableValue(JsonLiteralSerializer.INSTANCE, (JsonLiteral) value2);
        }
    }
}
