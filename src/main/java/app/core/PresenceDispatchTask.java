/*
 * Runnable that hands a CameraPresenceProvider, a list and an int to one of two static helpers on
 * the provider class. Mode 0 calls CameraPresenceProvider.h and any other mode calls j, each with
 * the same three arguments in the same order.
 */
package app.core;

import androidx.camera.core.impl.CameraPresenceProvider;

import java.util.List;

public final class PresenceDispatchTask implements Runnable {

    public final int mode;
    public final CameraPresenceProvider provider;
    public final List list;
    public final int index;

    /**
     * Stores the arguments as given, for run to pass on later.
     */
    public PresenceDispatchTask(CameraPresenceProvider provider, List list,
                                int index, int mode) {
        this.mode = mode;
        this.provider = provider;
        this.list = list;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                CameraPresenceProvider provider = this.provider;
                List callbacks = this.list;
                int state = index;
                CameraPresenceProvider.h(provider, callbacks, state);
            }
            default -> {
                CameraPresenceProvider provider = this.provider;
                List callbacks = this.list;
                int state = this.index;
                CameraPresenceProvider.j(provider, callbacks, state);
            }
        }
    }
}
