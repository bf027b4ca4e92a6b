/*
 * Static helpers that wrap Android platform calls: fcntl on file descriptors, system bar
 * appearance, window insets animation objects and one-shot location requests. Each fcntl wrapper
 * catches ErrnoException and rethrows it through rethrowUnchecked, so the checked exception still
 * reaches callers, yet no method here declares it.
 */
package app.core;

import android.graphics.Insets;
import android.location.LocationManager;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

import java.io.FileDescriptor;
import java.util.concurrent.Executor;

public abstract class AndroidPlatformHelper {
    // Throws the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is erased, so this cast does nothing at runtime and the original exception propagates
        // unchanged; callers write throw rethrowUnchecked(e) so the compiler treats the catch
        // branch as ending.
        throw (T) th;
    }

    public static void setPipeSize(FileDescriptor fd) {
        try {
            Os.fcntlInt(fd, 1031, 16384);
        } catch (ErrnoException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void setSystemBarsAppearance(WindowInsetsController windowInsetsController, int appearance) {
        // The second argument is a mask: only appearance bits inside mask 24 change, and other bar
        // appearance bits keep their values.
        windowInsetsController.setSystemBarsAppearance(appearance, 24);
    }

    public static int getPipeSize(FileDescriptor fd) {
        try {
            return Os.fcntlInt(fd, 1032, 0);
        } catch (ErrnoException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void noop() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void requestCurrentLocation(LocationManager locationManager, String provider, Executor executor, ConsumerAdapter consumerAdapter) {
        // The cancellation signal is null, so this request can't be cancelled from here; the
        // result goes to consumerAdapter on executor.
        locationManager.getCurrentLocation(provider, null, executor, consumerAdapter);
    }

    public static void setNonBlocking(FileDescriptor fd) {
        try {
            // F_SETFL sets the status flags to O_NONBLOCK alone; the current flags are not read
            // and merged first.
            Os.fcntlInt(fd, OsConstants.F_SETFL, OsConstants.O_NONBLOCK);
        } catch (ErrnoException e) {
            throw rethrowUnchecked(e);
        }
    }
}
