/*
 * Static one-line wrappers that construct platform objects (a notification progress style, a
 * multi-resolution image reader and a back-gesture event) or read an exception's error code,
 * passing every argument straight through.
 */
package app.core;

import android.app.Notification;
import android.hardware.camera2.MultiResolutionImageReader;
import android.os.flagging.AconfigStorageReadException;
import android.window.BackEvent;

import java.util.Set;

public abstract class FrameworkFactory {
    public static int readErrorCode(AconfigStorageReadException aconfigStorageReadException) {
        return aconfigStorageReadException.getErrorCode();
    }

    public static Notification.ProgressStyle newProgressStyle() {
        return new Notification.ProgressStyle();
    }

    public static MultiResolutionImageReader newMultiResolutionImageReader(Set set, int width, int height, long usage) {
        return new MultiResolutionImageReader(set, width, height, usage);
    }

    /**
     * The arguments map in order to BackEvent's constructor: touch x and y, progress, swipe edge
     * and frame time.
     */
    public static BackEvent newBackEvent(float touchX, float touchY, float progress, int swipeEdge, long frameTime) {
        return new BackEvent(touchX, touchY, progress, swipeEdge, frameTime);
    }
}
