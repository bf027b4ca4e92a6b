/*
 * Serializes a value with no elements as an empty structure and always decodes back to
 * UnitValue.INSTANCE. Its descriptor comes from an ExecutorFactory and is built lazily. Both
 * directions share that single descriptor through getDescriptor.
 */
package app.core;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.encoding.CompositeDecoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class EmptyObjectSerializer implements KSerializer {
    /**
     * Initialized in PUBLICATION mode: concurrent first calls may each build a descriptor, but
     * every caller gets the one value that was published.
     */
    public final Lazy descriptorLazy;

    public EmptyObjectSerializer() {
        // ExecutorFactory built with this serializer (kind 9) supplies the kotlin.Unit object
        // descriptor; it is built once, on first use.
        ExecutorFactory descriptorSupplier = new ExecutorFactory(this);
        this.descriptorLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, descriptorSupplier);
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder decoder2BeginStructure = decoder.beginStructure(descriptor);
        // A decoder that reads sequentially needs no element loop, since there are no elements.
        // Any other decoder is asked once for an index, and only -1 (decoding done) is accepted.
        // So any element present in the input raises InvalidInputException2 with a message built
        // from that index.
        if (!decoder2BeginStructure.decodeSequentially()) {
            int iDecodeElementIndex = decoder2BeginStructure.decodeElementIndex(getDescriptor());
            if (iDecodeElementIndex != -1) {
                throw new InvalidInputException2(CommonHelpers.withPrefix(iDecodeElementIndex, "Unexpected index "));
            }
        }
        // endStructure gets the same descriptor that beginStructure received, which pairs the two
        // calls.
        decoder2BeginStructure.endStructure(descriptor);
        return UnitValue.INSTANCE;
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor) this.descriptorLazy.getValue();
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder encoder, Object obj) {
        obj.getClass();
        // obj is only checked for null, because nothing of it is written; the output is an opened
        // and immediately closed structure.
        encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
    }
}
