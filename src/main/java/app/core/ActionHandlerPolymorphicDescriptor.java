package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Case 6 of ActionHandler.invoke(), moved out unchanged (this. replaced by self.). It is merged
 * kotlinx.serialization code (R8-renamed PolymorphicSerializer descriptor builder: hs4, wl0, vl0, j26,
 * xr1, un5); the library is on the classpath and nothing in the tree creates that kind. Left out of
 * the build.
 */
final class ActionHandlerPolymorphicDescriptor {
    private ActionHandlerPolymorphicDescriptor() {
    }

    static Object buildPolymorphicDescriptor(ActionHandler self, Object value) {
                hs4 polymorphicDescriptorProvider = (hs4) self.target;
                wl0 buildSerialDescriptor = (wl0) value;
                buildSerialDescriptor.getClass();
                wl0.a(buildSerialDescriptor, "type", j26.b);
                wl0.a(buildSerialDescriptor, "value", xr1.h("kotlinx.serialization.Polymorphic<" + ((vl0) polymorphicDescriptorProvider.a).c() + ">", un5.f, new SerialDescriptor[0]));
                return yb6.a;
    }
}
