/*
 * Drives an RtmpStreamManager from surface events. On every surfaceChanged it marks the manager as
 * streaming and starts the camera preview if neither preview nor stream is running. It then
 * installs the manager's handler as the OpenGlView filter, repeating this on later calls until it
 * has once succeeded, and starts publishing a pending URL. surfaceDestroyed clears that mark and
 * stops the stream before the preview.
 */
package app.core;

import android.util.Log;
import android.view.SurfaceHolder;

import com.pedro.library.view.OpenGlView;

/** Startet Preview und Beauty-Filter, sobald die Oberfläche bereit ist, und hält sie beim Zerstören an. */
public final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    public final RtmpStreamManager publisher;
    public PreviewSurfaceCallback(RtmpStreamManager publisher) {
        this.publisher = publisher;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.publisher.isStreaming = true;
        CameraStreamer streamController = this.publisher.streamController;
        boolean onPreviga = streamController.onPreview;
        boolean streaming = streamController.streaming;
        Log.w("RtmpPublisher", "surfaceChanged " + width + "x" + height + " onPreview=" + onPreviga
                + " streaming=" + streaming);
        try {
            // surfaceChanged can fire more than once, so the preview is started only when nothing
            // is running yet.
            if (!streamController.onPreview && !streamController.streaming) {
                streamController.startPreview();
                Log.w("RtmpPublisher", "startPreview() called -> onPreview="
                        + this.publisher.streamController.onPreview);
            }
        } catch (Throwable e) { AppHelpers5.logWarning("startPreview(cb) EX: ", e.getMessage(), "RtmpPublisher"); }
        RtmpStreamManager publisher = this.publisher;
        if (!publisher.isStopping) {
            try {
                OpenGlView openGlView = publisher.streamController.openGlView;
                // A missing OpenGlView throws into the catch below, which only logs; isStopping
                // then stays false and the next surfaceChanged tries again.
                if (openGlView == null) throw new RuntimeException("You can't do it. You are not using Opengl");
                openGlView.setFilter(publisher.handler);
                this.publisher.isStopping = true;
                Log.w("RtmpPublisher", "beauty filter installed (outgoing effect active-path ready)");
            } catch (Throwable e) { AppHelpers5.logWarning("setFilter EX: ", e.getMessage(), "RtmpPublisher"); }
        }
        String pendingURL = this.publisher.pendingUrl;
        if (pendingURL != null) {
            // pendingUrl is cleared before startPublishing, so a later surfaceChanged does not
            // publish the same URL twice.
            this.publisher.pendingUrl = null;
            this.publisher.startPublishing(30, pendingURL);
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.w("RtmpPublisher", "surfaceCreated");
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.publisher.isStreaming = false;
        Log.w("RtmpPublisher", "surfaceDestroyed");
        try {
            CameraStreamer streamController = this.publisher.streamController;
            // Each stop sits in its own try, so a failure while stopping the stream still lets the
            // preview be stopped.
            if (streamController.streaming) streamController.stopStreaming();
        } catch (Throwable ignored) {}
        try { CameraStreamer streamController = this.publisher.streamController; if(streamController.onPreview) streamController.stopPreview(); } catch (Throwable ignored) {}
    }
}
