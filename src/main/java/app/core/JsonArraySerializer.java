/*
 * Serializes values of type kotlinx.serialization.json.a as a collection of JSON elements and
 * works only with JSON encoders and decoders. Both directions hand each element to
 * JsonElementSerializer.INSTANCE. getDescriptor reports ArrayDescriptor.INSTANCE, while serialize
 * writes against a ListDescriptor built over the element descriptor.
 */
package app.core;


import app.ui.AppUtils2;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

// A JSON array value, (de)serialized as a list of JSON elements.
public final class JsonArraySerializer implements KSerializer {
    public static final JsonArraySerializer INSTANCE;
    public static final ArrayDescriptor descriptor;

    @Override
    public final SerialDescriptor getDescriptor() { return descriptor; }

    @Override
    public final Object deserialize(final Decoder decoder) {
        // getClass throws NullPointerException on a null decoder before any reading starts.
        decoder.getClass();
        AppUtils2.requireJsonDecoder(decoder);
        return new kotlinx.serialization.json.a((List) new ElementListSerializer(JsonElementSerializer.INSTANCE).decodeList(decoder));
    }

    @Override
    public final void serialize(final Encoder encoder, final Object obj) {
        final kotlinx.serialization.json.a array = (kotlinx.serialization.json.a) obj;
        array.getClass();
        AppUtils2.requireJsonEncoder(encoder);
        final JsonElementSerializer json_element_serializer = JsonElementSerializer.INSTANCE;
        final ListDescriptor listDescriptor =
            new ListDescriptor(Objects.requireNonNull(JsonElementSerializer.descriptor), 1);
        final List elements = array.b;
        final int size = elements.size();
        final CompositeEncoder c = encoder.beginCollection(listDescriptor, size);
        final Iterator iterator = elements.iterator();
        // Writes exactly size elements, indices 0 to size − 1, each taken in turn from the
        // iterator of the List held in field b; the collection is then closed.
        for (int i = 0; i < size; ++i) {
            c.encodeSerializableElement(listDescriptor, i, json_element_serializer, iterator.next());
        }
        c.endStructure(listDescriptor);
    }

    static {
        // INSTANCE is created before descriptor is assigned; both are fixed once when the class
        // loads.
        INSTANCE = new JsonArraySerializer();
        descriptor = ArrayDescriptor.INSTANCE;
    }
}
