/*
 * Computes a value for a plugin-generated serial descriptor, with variant choosing which one.
 * Variant 0 gives the child serializers of the generated serializer in its b field. Variant 1
 * gives the descriptors of that serializer's type-parameter serializers. Any other value gives
 * AppUtils6.descriptorHash over the descriptor and the array held in j.
 */
package app.core;

import java.util.ArrayList;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SerializerSupplier implements Action {
    public final int variant;
    public final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                KSerializer[] childSerializers;
                GenericSerializer generatedSerializer = this.descriptor.b;
                // A missing serializer or a null array gives AppContextHolder.EMPTY_SERIALIZERS,
                // so variant 0 never returns null.
                return (generatedSerializer == null || (childSerializers = generatedSerializer.childSerializers()) == null) ? AppContextHolder.EMPTY_SERIALIZERS : childSerializers;
            case 1:
                KSerializer[] typeSerializers;
                ArrayList descriptors;
                GenericSerializer generatedSerializer2 = this.descriptor.b;
                if (generatedSerializer2 != null && (typeSerializers = generatedSerializer2.typeParametersSerializers()) != null) {
                    // The descriptors keep the order of the type-parameter serializers.
                    descriptors = new ArrayList(typeSerializers.length);
                    for (KSerializer serializer : typeSerializers) {
                        descriptors.add(serializer.getDescriptor());
                    }
                } else {
                    descriptors = null;
                }
                // With no serializer or no array, null goes to ThrowableUtils.toDescriptorArray.
                return ThrowableUtils.toDescriptorArray(descriptors);
            default:
                return AppUtils6.descriptorHash(this.descriptor, (SerialDescriptor[]) this.descriptor.j.getValue());
        }
    }

    /**
     * The descriptor comes first, then the variant.
     */
    public SerializerSupplier(PluginGeneratedSerialDescriptor serialDescriptor, int i) {
        this.variant = i;
        this.descriptor = serialDescriptor;
    }
}
