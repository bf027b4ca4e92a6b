/*
 * Runnable that defers one of two static ZslControlImpl calls on a SafeCloseImageReaderProxy until
 * it runs. Its action code picks which call is made.
 */
package app.core;

import androidx.camera.camera2.adapter.ZslControlImpl;
import androidx.camera.core.SafeCloseImageReaderProxy;

public final class ZslCloseTask implements Runnable {
    public final int action;
    public final SafeCloseImageReaderProxy reader;

    public ZslCloseTask(SafeCloseImageReaderProxy imageReader, int action) {
        this.action = action;
        this.reader = imageReader;
    }

    @Override
    public final void run() {
        int action = this.action;
        SafeCloseImageReaderProxy reader = this.reader;
        // Action 0 selects the first call; every other value, negatives included, selects the
        // second.
        switch (action) {
            case 0:
                ZslControlImpl.a(reader);
                break;
            default:
                ZslControlImpl.c(reader);
                break;
        }
    }
}
