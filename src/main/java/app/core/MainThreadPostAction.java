/*
 * ValueTransform that ignores its input, posts an InvokeRunnable for its NotificationAdapter to
 * the main thread, and returns UnitValue before that runnable runs.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadPostAction
implements ValueTransform {

    public final int mode;
    public final NotificationAdapter owner;

    public MainThreadPostAction( NotificationAdapter owner, int mode ) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke( Object input ) {
        UnitValue unit;
        unit = UnitValue.INSTANCE;
        // Mode 0 posts the runnable with mode 2, and any other mode uses mode 1; a new main-looper
        // Handler is created on each call.
        switch (mode) {
            case 0: {
                new Handler(Looper.getMainLooper())
                        .post(new InvokeRunnable(owner, 2));
                break;
            }
            default: {
                new Handler(Looper.getMainLooper())
                        .post(new InvokeRunnable(owner, 1));
                break;
            }
        }
        return unit;
    }
}
