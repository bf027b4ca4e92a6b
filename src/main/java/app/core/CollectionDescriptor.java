/*
 * Collection descriptor whose serialName is "kotlin.Array" for kind 0 and
 * "kotlin.collections.ArrayList" for any other kind. The element descriptor goes to
 * CollectionDescriptorBase.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class CollectionDescriptor extends CollectionDescriptorBase {
    public final int kind;

    public CollectionDescriptor(SerialDescriptor elementDescriptor, int kind) {
        super(elementDescriptor);
        this.kind = kind;
    }

    @Override
    public String serialName() {
        String name;
        switch (this.kind) {
            case 0:
                name = "kotlin.Array";
                break;
            default:
                name = "kotlin.collections.ArrayList";
        }

        return name;
    }
}
