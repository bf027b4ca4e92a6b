/*
 * Recognises a descriptor as one of four built-in inline types by checking it against a fixed set
 * of serializer descriptors.
 */
package app.core;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.collections.ArraysKt;

public abstract class InlineDescriptors {
    public static final Set inlineDescriptors = ArraysKt.toSet(new SerialDescriptor[]{UIntSerializer.descriptor, ULongSerializer.descriptor, UByteSerializer.descriptor, UShortSerializer.descriptor});

    public static final boolean isInlineBuiltin(SerialDescriptor serialDescriptor) {
        // isInline is tested first, so a non-inline descriptor returns false without a set lookup.
        return serialDescriptor.isInline() && inlineDescriptors.contains(serialDescriptor);
    }
}
