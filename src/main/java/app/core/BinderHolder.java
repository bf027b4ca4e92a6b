/*
 * Holds a raw IBinder so asBinder returns whatever was last assigned.
 */
package app.core;

import android.os.IBinder;

public final class BinderHolder implements NotificationSideChannel {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
