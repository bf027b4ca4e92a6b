/*
 * Contract for serializers that expose a SerialDescriptor and write an object through an Encoder.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface CustomSerializer {
    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object obj);
}
