/*
 * Abstract Binder base that also implements NotificationSideChannel, with a constant code of 0.
 */
package app.core;

import android.os.Binder;

public abstract class ServiceStub extends Binder implements NotificationSideChannel {
    public static final int defaultCode = 0;

    public ServiceStub() {
    }
}
