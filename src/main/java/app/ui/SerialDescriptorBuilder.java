/*
 * Builds up a descriptor's elements in four parallel lists: names, descriptors, annotations and
 * optional flags. A set of names rejects duplicates. Each addElement call appends to all four
 * lists, so index i refers to the same element in every list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashSet;

import kotlinx.serialization.descriptors.SerialDescriptor;
import app.core.EmptyItems;

/**
 * Collects the element names and descriptors of a serial descriptor.
 */
public final class SerialDescriptorBuilder {
    public final String serialName;
    public final ArrayList elementNames;
    /**
     * Mirrors elementNames for constant-time duplicate checks, so the two must always change
     * together.
     */
    public final HashSet elementNameSet;
    public final ArrayList descriptors;
    public final ArrayList annotations;
    public final ArrayList optionalFlags;

    public SerialDescriptorBuilder(String serialName) {
        this.serialName      = serialName;
        this.elementNames    = new ArrayList();
        this.elementNameSet  = new HashSet();
        this.descriptors     = new ArrayList();
        this.annotations     = new ArrayList();
        this.optionalFlags   = new ArrayList();
    }

    public static void addElement(SerialDescriptorBuilder builder, String elementName, SerialDescriptor elementDescriptor) {
        // These calls fail fast with a NullPointerException on a null builder or descriptor;
        // elementName itself is not checked.
        builder.getClass();
        elementDescriptor.getClass();
        // The name goes into the set first, so a duplicate throws before any list changes and the
        // lists stay aligned. For example, adding "id" twice throws on the second call, and the
        // message names serialName.
        if (!builder.elementNameSet.add(elementName)) {
            String msg = ShapeFactory.concatBuilder("Element with name '", elementName, "' is already registered in ")
                .append(builder.serialName).toString();
            throw new IllegalArgumentException(msg.toString());
        }
        builder.elementNames.add(elementName);
        builder.descriptors.add(elementDescriptor);
        // Each element starts with no annotations and with optional set to false.
        builder.annotations.add(EmptyItems.INSTANCE);
        builder.optionalFlags.add(false);
    }
}
