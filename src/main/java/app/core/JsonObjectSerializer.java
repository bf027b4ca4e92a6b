/*
 * Serializes a kotlinx JsonObject as a map by handing both directions to a qx2 built from j26.a
 * and qp2.a, and reports zp2.b as its descriptor. Deserializing checks the decoder with AppUtils2,
 * then wraps the decoded Map in a new JsonObject. Serializing casts the value, checks the encoder
 * and writes the value through a newly built qx2.
 */
package app.core;


import app.ui.AppUtils2;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonObject;

public final class JsonObjectSerializer implements KSerializer {

    /**
     * Shared instance. The class has no instance fields, so every caller can use this one object.
     */
    public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
    public static final zp2 descriptor = zp2.b;

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        AppUtils2.verifyDecoder(decoder);
        return new JsonObject((Map) new qx2(j26.a, qp2.a).deserialize(decoder));
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        // A value that is not a JsonObject fails this cast before the encoder is checked or
        // anything is written.
        JsonObject value = (JsonObject) obj;
        AppUtils2.verifyEncoder(encoder);
        new qx2(j26.a, qp2.a).serialize(encoder, value);
    }
}
