/*
 * Runs one of three cancellation reactions chosen by kind, and the handle's type is fixed by that
 * kind: 0 a ScheduledFuture, 1 a ValueTransform, anything else a Disposable.
 */
package app.core;

import java.util.concurrent.ScheduledFuture;

public final class CancelOnCancel implements ErrorCallback {
    public final int kind;
    public final Object handle;

    public CancelOnCancel(int kind, Object handle) {
        this.kind = kind;
        this.handle = handle;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) this.handle) + "]";
            case 1:
                return "CancelHandler.UserSupplied[" + ((ValueTransform) this.handle).getClass().getSimpleName() + '@' + AppUtils5.identityHashHex(this) + "]";
            default:
                return "DisposeOnCancel[" + ((Disposable) this.handle) + "]";
        }
    }

    @Override
    public final void onError(Throwable cause) {
        int kind = this.kind;
        Object handle = this.handle;
        switch (kind) {
            case 0:
                ((ScheduledFuture) handle).cancel(false);
                return;
            case 1:
                ((ValueTransform) handle).invoke(cause);
                return;
            default:
                ((Disposable) handle).dispose();
                return;
        }
    }
}
