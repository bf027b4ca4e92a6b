/*
 * Serializer for JsonNull that works only with JSON encoders and decoders: decoding accepts just
 * the null literal and returns the JsonNull singleton, and encoding writes null. One shared
 * instance and one descriptor, of kind NULL, are built in the static initializer.
 */
package app.core;


import app.ui.AppUtils2;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonNull;

public final class JsonNullSerializer implements KSerializer {
    public static final JsonNullSerializer instance;

    public static final SerialDescriptor descriptor;

    static {
        JsonNullSerializer jsonNullSerializer = new JsonNullSerializer();
        instance = jsonNullSerializer;
        SerialDescriptor[] serialDescriptorArr = new SerialDescriptor[0];
        descriptor = AppHelpers4.buildSerialDescriptorOfKind("kotlinx.serialization.json.JsonNull", SerialKinds.NULL.INSTANCE, serialDescriptorArr);
    }

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        AppUtils2.requireJsonDecoder(decoder);
        // decodeNotNullMark is true when the next token is anything but null, so any other value
        // fails with TextException.
        if (decoder.decodeNotNullMark()) {
            throw new TextException("Expected 'null' literal");
        }
        decoder.decodeNull();
        return JsonNull.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        ((JsonNull) obj).getClass();
        AppUtils2.requireJsonEncoder(encoder);
        encoder.encodeNull();
    }
}
