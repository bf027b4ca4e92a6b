/*
 * Stand-in for livekit-android (io.livekit:livekit-android is not resolvable from Maven Central):
 * the serializer object of the agent attribute "AgentInput". The stand-in (de)serializes the value as
 * a plain JSON element. Only what the app calls: INSTANCE. Not part of the app's own sources.
 */
package io.livekit.android.room.types;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonElement;

public final class AgentInputSerializer implements KSerializer<JsonElement> {
    public static final AgentInputSerializer INSTANCE = new AgentInputSerializer();

    private AgentInputSerializer() {
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonElement.Companion.serializer().getDescriptor();
    }

    @Override
    public JsonElement deserialize(Decoder decoder) {
        return JsonElement.Companion.serializer().deserialize(decoder);
    }

    @Override
    public void serialize(Encoder encoder, JsonElement value) {
        JsonElement.Companion.serializer().serialize(encoder, value);
    }
}
