/*
 * An Action holding a ThreadConfigModule and a CameraPipeLifetime. On invoke it returns
 * ThreadConfigModule.f of both when localMarker is 0, and ThreadConfigModule.a of both for any
 * other value.
 */
package app.core;

import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.camera.camera2.pipe.internal.CameraPipeLifetime;

public final class LifetimeThreadProvider implements Action {
    public final int localMarker;
    public final ThreadConfigModule module;
    public final CameraPipeLifetime lifetime;

    public LifetimeThreadProvider(ThreadConfigModule threadConfigModule, CameraPipeLifetime cameraPipeLifetime, int kind) {
        this.localMarker = kind;
        this.module = threadConfigModule;
        this.lifetime = cameraPipeLifetime;
    }

    @Override
    public final Object invoke() {
        // Both fields are fixed at construction, so repeated invokes always pass the same pair.
        switch (this.localMarker) {
            case 0:
                return ThreadConfigModule.f(this.module, this.lifetime);
            default:
                return ThreadConfigModule.a(this.module, this.lifetime);
        }
    }
}
