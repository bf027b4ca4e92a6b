/*
 * Adapts a lifecycle map-entry callback into a ValueTransform by binding a LifecycleRegistry and
 * its LifecycleOwner. Each call casts the argument to Map.Entry and passes the registry, the owner
 * and the entry to one of two static registry helpers chosen by kind, then returns that helper's
 * result unchanged.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

public final class LifecycleEntryCallback implements ValueTransform {
    public final LifecycleRegistry registry;
    public final int kind;
    public final LifecycleOwner owner;

    public LifecycleEntryCallback(LifecycleRegistry registry, LifecycleOwner owner, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object param) {
        // Kind 0 routes to b; every other kind value routes to c.
        switch (this.kind) {
            case 0: {
                Map.Entry listenerManager = (Map.Entry) param;
                LifecycleRegistry oauthCallbackHandler = this.registry;
                LifecycleOwner owner = this.owner;
                return LifecycleRegistry.b(oauthCallbackHandler, owner, listenerManager);
            }
            default: {
                Map.Entry homeFragmentForum = (Map.Entry) param;
                LifecycleRegistry leaveCourseController = this.registry;
                LifecycleOwner owner = this.owner;
                return LifecycleRegistry.c(leaveCourseController, owner, homeFragmentForum);
            }
        }
    }
}
