package app.core;

/**
 * Moved out of ResultMapper unchanged (its kind 11): merged kotlinx.serialization JSON internals
 * (R8-renamed JsonElementSerializer descriptor builder: the five element kinds, each a deferred
 * descriptor); only the left-out JsonElementSerializer built this kind, the app uses
 * kotlinx.serialization itself.
 */
public final class ResultMapperJsonDescriptor implements ValueTransform {
    @Override
    public final Object invoke(Object obj) {
                SerialDescriptorBuilder descriptorBuilder = (SerialDescriptorBuilder) obj;
                descriptorBuilder.getClass();
                ClientFactory2 factory = new ClientFactory2(6);
                // Adds the five element names in this fixed order; each descriptor is wrapped in
                // DeferredDescriptor and built by a ClientFactory2 kind from 6 to 10.
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonPrimitive", new DeferredDescriptor(factory));
                ClientFactory2 factory2 = new ClientFactory2(7);
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonNull", new DeferredDescriptor(factory2));
                ClientFactory2 factory3 = new ClientFactory2(8);
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonLiteral", new DeferredDescriptor(factory3));
                ClientFactory2 factory4 = new ClientFactory2(9);
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonObject", new DeferredDescriptor(factory4));
                ClientFactory2 factory5 = new ClientFactory2(10);
                SerialDescriptorBuilder.addElement(descriptorBuilder, "JsonArray", new DeferredDescriptor(factory5));
                return UnitValue.INSTANCE;
    }
}
