/*
 * Keeps a shared registry of TypedBinding entries, reachable through the static instance b, inside
 * an AtomicReference. Registering builds a NetworkTask from the current registry, adds the binding
 * to its map, and swaps a new MappingRegistry into the reference. A reader of the reference sees
 * either the old registry object or the new one.
 */
package app.core;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class o44 {
    public static final o44 b = new o44();
    public final AtomicReference a;

    public o44() {
        NetworkTask networkTask = new NetworkTask();
        MappingRegistry mappingRegistry = new MappingRegistry(networkTask);
        a = new AtomicReference(mappingRegistry);
    }

    /**
     * synchronized, so two registrations cannot both start from the same old registry and lose one
     * update. A key that is already present is accepted only when the existing binding is equal to
     * and identical with the new one; otherwise throwGeneralSecurity is called.
     */
    public final synchronized void a(TypedBinding typedBinding) {
        AtomicReference atomicReference = this.a;
        NetworkTask networkTask = new NetworkTask((MappingRegistry) atomicReference.get());
        HashMap hashMap = (HashMap) networkTask.target;
        // The key pairs the binding's key class with Primitive.class.
        MapKey mapKey = new MapKey(typedBinding.keyClass, Primitive.class);
        if (hashMap.containsKey(mapKey)) {
            TypedBinding existing = (TypedBinding) hashMap.get(mapKey);
            if (!existing.equals(typedBinding) || typedBinding != existing) {
                Preconditions2.throwGeneralSecurity(mapKey, "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: ");
            }
        } else {
            hashMap.put(mapKey, typedBinding);
        }
        MappingRegistry mappingRegistry = new MappingRegistry(networkTask);
        atomicReference.set(mappingRegistry);
    }
}
