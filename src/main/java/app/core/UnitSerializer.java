/*
 * Serializes UnitValue by handing descriptor, encoding and decoding to one EmptyObjectSerializer,
 * shared through the INSTANCE singleton.
 */
package app.core;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializer für {@link UnitValue}; delegiert an {@link EmptyObjectSerializer}.
 */
public final class UnitSerializer implements KSerializer {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final EmptyObjectSerializer delegate = new EmptyObjectSerializer();

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        this.delegate.deserialize(decoder);
        // Whatever the delegate decodes is discarded; decoding always yields the single
        // UnitValue.INSTANCE.
        return UnitValue.INSTANCE;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast throws ClassCastException for any value that is not a UnitValue.
        UnitValue unit = (UnitValue) value;
        this.delegate.serialize(encoder, unit);
    }
}
