/*
 * Collects the elements of a serial descriptor in four parallel lists (names, descriptors,
 * annotations, optionality) that share one index per element, plus a set used to reject duplicate
 * names. addElement is the one shown way to append, and it keeps all four lists the same length.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerialDescriptorBuilder {
    public final String serialName;
    public final ArrayList elementNames = new ArrayList();
    public final HashSet elementNameSet = new HashSet();
    public final ArrayList elementDescriptors = new ArrayList();
    public final ArrayList elementAnnotations = new ArrayList();
    public final ArrayList elementOptionality = new ArrayList();

    public SerialDescriptorBuilder(String serialName) {
        this.serialName = serialName;
    }

    public static void addElement(SerialDescriptorBuilder builder, String name, SerialDescriptor serialDescriptor) {
        EmptyList emptyList = EmptyList.INSTANCE;
        builder.getClass();
        serialDescriptor.getClass();
        // The duplicate check runs before any list is touched, so a rejected name leaves the four
        // lists aligned.
        if (!builder.elementNameSet.add(name)) {
            String message = DrawableFactory.startBuilder("Element with name '", name, "' is already registered in ").append(builder.serialName).toString();
            throw new IllegalArgumentException(message.toString());
        }
        builder.elementNames.add(name);
        builder.elementDescriptors.add(serialDescriptor);
        // Each element added here gets an empty annotation list and is marked not optional.
        builder.elementAnnotations.add(emptyList);
        builder.elementOptionality.add(false);
    }
}
