/*
 * Serializer factory that returns the one KSerializer it wraps, whatever argument list it is
 * given. Two wrappers are equal when their serializers are equal, and the hash is the serializer's
 * own hash.
 */
package app.core;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlin.jvm.internal.Intrinsics;

public final class SerializerDescriptorWrapper extends SerializerFactory2 {
    public final KSerializer serializer;

    public SerializerDescriptorWrapper(KSerializer kSerializer) {
        // getClass() makes a null serializer fail with NullPointerException at construction, so
        // later calls never return null.
        kSerializer.getClass();
        this.serializer = kSerializer;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof SerializerDescriptorWrapper) && Intrinsics.areEqual(((SerializerDescriptorWrapper) obj).serializer, this.serializer);
    }

    @Override
    public final int hashCode() {
        return this.serializer.hashCode();
    }

    @Override
    public final KSerializer serializerFor(List list) {
        // The list is never read; the same instance is returned for any list, including an empty
        // or null one.
        return this.serializer;
    }
}
