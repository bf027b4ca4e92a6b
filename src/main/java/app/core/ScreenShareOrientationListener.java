/*
 * Keeps a screen share capture in step with the display size as the device turns. Each orientation
 * event rereads the real display metrics into the session. When width or height has changed, it
 * stores them and asks the session's video capturer to switch to the derived capture size at the
 * configured frame rate.
 */
package app.core;

import android.content.Context;
import android.view.OrientationEventListener;
import app.ui.FtUtils;

public final class ScreenShareOrientationListener extends OrientationEventListener {

    public final ScreenShareSession shareHost;

    public ScreenShareOrientationListener(Context context, ScreenShareSession shareHost) {
        super(context);
        this.shareHost = shareHost;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        ScreenShareSession session = this.shareHost;
        // Once the session is disposed, the listener disables itself so later events stop
        // arriving.
        if (session.isDisposed()) {
            disable();
            return;
        }
        session.windowManager.getDefaultDisplay().getRealMetrics(session.displayMetrics);
        int width = session.displayMetrics.widthPixels;
        int height = session.displayMetrics.heightPixels;
        // Orientation events arrive often, so an unchanged size returns early and the format only
        // changes on a real resize.
        if (width == session.lastWidth && height == session.lastHeight) {
            return;
        }
        // Stored before the change is tried, so a size whose change failed is not tried again.
        session.lastWidth = width;
        session.lastHeight = height;
        Pair2 captureSize = session.toCaptureSize(width, height);
        int captureWidth = ((Number) captureSize.first).intValue();
        int captureHeight = ((Number) captureSize.second).intValue();
        try {
            session.getVideoCapturer().changeCaptureFormat(captureWidth, captureHeight, session.getOptions().params.framerate);
        } catch (Exception e) {
            // Logged only when WARN is at or above AppUtils4.logLevel in LogLevel order.
            if (LogLevel.WARN.compareTo(AppUtils4.logLevel) >= 0) {
                FtUtils.logToLogcat(LogLevel.WARN, e, "Exception when changing capture format of the screen share track.");
            }
        }
    }
}
