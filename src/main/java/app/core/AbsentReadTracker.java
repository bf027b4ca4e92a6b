/*
 * Creates a ConfigFetchCallback for a descriptor and routes its reads to this tracker's
 * readIfAbsent method through a JsonLongReader reference.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class AbsentReadTracker {
    public boolean absent;
    public final ConfigFetchCallback reader;

    public AbsentReadTracker(SerialDescriptor descriptor) {
        // Fails fast with a NullPointerException when the descriptor is null.
        descriptor.getClass();
        reader = new ConfigFetchCallback(descriptor, new JsonLongReader(2, this, AbsentReadTracker.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 1));
    }
}
