/*
 * Binds the screen capture service to a shared PreparedMedia. On connect it stores the service's
 * container, sets showing and resumes every continuation queued in the media's handler set, then
 * empties the set. On disconnect it clears showing and the container. The waiter set is handled
 * only while holding the media's monitor.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Iterator;
import java.util.LinkedHashSet;
import app.ui.FtUtils;

public final class ScreenCaptureConnection implements ServiceConnection {
    public final PreparedMedia media;

    public ScreenCaptureConnection(PreparedMedia preparedMedia) {
        this.media = preparedMedia;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Logs only when VERBOSE does not come before the configured ThrowableUtils.logLevel in
        // the enum order.
        if (LogLevel.VERBOSE.compareTo(ThrowableUtils.logLevel) >= 0) {
            FtUtils.log(LogLevel.VERBOSE, null, "Screen capture service is connected");
        }
        // Any binder that is not a ScreenCaptureBinder throws ClassCastException here. The
        // container is set before the waiters resume, so they can read it.
        this.media.container = ((ScreenCaptureBinder) iBinder).container;
        synchronized (this.media) {
            this.media.showing = true;
            // Wake everyone waiting for the connection
            Iterator it = ((LinkedHashSet) this.media.handler).iterator();
            while (it.hasNext()) {
                ((Continuation2) it.next()).resumeWith(UnitValue.INSTANCE);
            }
            ((LinkedHashSet) this.media.handler).clear();
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        if (LogLevel.VERBOSE.compareTo(ThrowableUtils.logLevel) >= 0) {
            FtUtils.log(LogLevel.VERBOSE, null, "Screen capture service is disconnected");
        }
        // Disconnecting leaves queued waiters untouched and resumes none of them.
        this.media.showing = false;
        this.media.container = null;
    }
}
