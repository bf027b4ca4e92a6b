package app.core;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * This delegates kind, element names, descriptors, annotations and optionality to original. The
 * serial name becomes original's name plus the class's simple name, for example "Box<Item>".
 */
public final class ContextualDescriptor implements SerialDescriptor {
    public final OriginalDescriptor original;
    public final ClassRef kClass;
    public final String name;

    public ContextualDescriptor(OriginalDescriptor original, ClassRef kClass) {
        kClass.getClass();
        this.original = original;
        this.kClass = kClass;
        this.name = original.serialName + '<' + ((ClassRef) kClass).getSimpleName() + '>';
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementIndex(String name) {
        name.getClass();
        return this.original.getElementIndex(name);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final DescriptorKind getKind() {
        return this.original.kind;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementsCount() {
        return this.original.elementsCount;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isNullable() {
        // These values are fixed regardless of what original reports.
        return false;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isInline() {
        return false;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final List getAnnotations() {
        return EmptyListImpl.INSTANCE;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final List getElementAnnotations(int index) {
        // Index getters read original's arrays directly, so an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        return this.original.elementAnnotations[index];
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getElementName(int index) {
        return this.original.elementNames[index];
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.original.elementDescriptors[index];
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getSerialName() {
        return this.name;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isElementOptional(int index) {
        return this.original.elementOptionality[index];
    }

    public final boolean equals(Object other) {
        ContextualDescriptor contextualDescriptor;
        if (other instanceof ContextualDescriptor) {
            contextualDescriptor = (ContextualDescriptor) other;
        } else {
            contextualDescriptor = null;
        }
        // Equality compares original and kClass. hashCode uses kClass and name, and name is built
        // from original.serialName, so equal instances hash equally when equal originals share a
        // serial name.
        return contextualDescriptor != null && this.original.equals(contextualDescriptor.original) && ObjectUtils.areEqual(contextualDescriptor.kClass, this.kClass);
    }

    public final int hashCode() {
        return (((ClassRef) this.kClass).hashCode() * 31) + this.name.hashCode();
    }

    public final String toString() {
        return "ContextDescriptor(kClass: " + this.kClass + ", original: " + this.original + ')';
    }
}
