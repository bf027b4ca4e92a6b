/*
 * A kotlinx.serialization serializer singleton whose descriptor is built once in the static block.
 * Decoding requires a JSON decoder and delegates to it. Encoding requires a JSON encoder and
 * forwards the value to one of three element serializers chosen by its runtime type.
 */
package app.core;


import app.ui.AppUtils2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JsonElementSerializer implements KSerializer {
    public static final JsonElementSerializer INSTANCE;
    public static final BuiltDescriptor descriptor;

    static {
        INSTANCE = new JsonElementSerializer();
        descriptor = AppHelpers4.buildSerialDescriptorWithBuilder("kotlinx.serialization.json.JsonElement", ModeOption.secondary, new SerialDescriptor[0], new ResultMapper(11));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // requireJsonDecoder must accept the decoder first, so this serializer only works inside
        // JSON decoding.
        return AppUtils2.requireJsonDecoder(decoder).a();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        kotlinx.serialization.json.b element = (kotlinx.serialization.json.b) value;
        // Called only for its check; the returned value is ignored, and the original encoder
        // writes the value below.
        AppUtils2.requireJsonEncoder(encoder);
        if (element instanceof kotlinx.serialization.json.d) {
            encoder.encodeSerializableValue(JsonPrimitiveSerializer.INSTANCE, element);
            return;
        }
        if (element instanceof kotlinx.serialization.json.c) {
            encoder.encodeSerializableValue(JsonObjectSerializer.INSTANCE, element);
            return;
        }
        if (element instanceof kotlinx.serialization.json.a) {
            encoder.encodeSerializableValue(JsonArraySerializer.INSTANCE, element);
            return;
        }
        // A value that matches none of the three instanceof checks ends here.
        MultiTypeHandler.throwUnsupportedOperation();
    }
}
