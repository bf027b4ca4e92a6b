/*
 * Wraps another serialization descriptor and tags it with a class. Every structural query (kind,
 * element count, names, descriptors, annotations, optionality) is forwarded unchanged to the
 * wrapped descriptor. The serial name is the wrapped name followed by the class's simple name in
 * angle brackets. Equality is decided by the wrapped descriptor and the class, not by the derived
 * name.
 */
package app.core;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class ContextualDescriptor implements SerialDescriptor {
    public final SerialDescriptor original;
    public final kotlin.reflect.KClass kClass;
    public final String name;

    public ContextualDescriptor(SerialDescriptor original, kotlin.reflect.KClass kClass) {
        // Calling getClass throws a NullPointerException at once if kClass is null; a null
        // original fails on the next lines when its serial name is read.
        kClass.getClass();
        this.original = original;
        this.kClass = kClass;
        // The name is built once here. For example, a wrapped name "Box" and a class with simple
        // name Item give "Box<Item>"; a null simple name is concatenated as "null".
        this.name = original.getSerialName() + '<' + kClass.getSimpleName() + '>';
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementIndex(String name) {
        name.getClass();
        return this.original.getElementIndex(name);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final kotlinx.serialization.descriptors.SerialKind getKind() {
        return this.original.getKind();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementsCount() {
        return this.original.getElementsCount();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isNullable() {
        // Nullability and inline status are fixed at false, whatever the wrapped descriptor
        // reports.
        return false;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isInline() {
        return false;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final List getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final List getElementAnnotations(int index) {
        // Index getters ask original, so an out-of-range index fails there.
        return this.original.getElementAnnotations(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getElementName(int index) {
        return this.original.getElementName(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.original.getElementDescriptor(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getSerialName() {
        return this.name;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isElementOptional(int index) {
        return this.original.isElementOptional(index);
    }

    public final boolean equals(Object other) {
        ContextualDescriptor contextualDescriptor;
        if (other instanceof ContextualDescriptor) {
            contextualDescriptor = (ContextualDescriptor) other;
        } else {
            contextualDescriptor = null;
        }
        // Null and any object of another type fail the instanceof test and compare unequal; the
        // two classes are compared with a null-tolerant equality check.
        return contextualDescriptor != null && this.original.equals(contextualDescriptor.original) && Intrinsics.areEqual(contextualDescriptor.kClass, this.kClass);
    }

    public final int hashCode() {
        // Equal instances share original and class, so they produce the same name and hash as long
        // as equal originals report the same serial name.
        return (this.kClass.hashCode() * 31) + this.name.hashCode();
    }

    public final String toString() {
        return "ContextDescriptor(kClass: " + this.kClass + ", original: " + this.original + ')';
    }
}
