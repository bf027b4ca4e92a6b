/*
 * Stand-in for RootEncoder's camera RTMP streamer (com.pedro.library, served only by JitPack; R8
 * had merged it into app.core). No camera capture, encoder or RTMP connection is rebuilt here:
 * audio and video can't be prepared, so the publisher reports "prepare_failed" and the live screen
 * goes on with its CameraX fallback. Preview and stream flags follow the calls. Not part of the
 * app's own sources.
 */
package app.core;

import com.pedro.library.view.OpenGlView;

public final class CameraStreamer {
    public final OpenGlView openGlView;
    public final Object connectChecker;
    public final CallbackDispatcher10 client = new CallbackDispatcher10(new RtmpClientImpl());
    public boolean onPreview;
    public boolean streaming;
    public boolean prepared;
    public int bitrate;

    public CameraStreamer(OpenGlView openGlView, Object connectChecker) {
        this.openGlView = openGlView;
        this.connectChecker = connectChecker;
    }

    public void prepareInput() {
    }

    public boolean prepareAudio() {
        return false;
    }

    public boolean prepareVideo(int cameraId, int rotation) {
        return false;
    }

    public void startPreview() {
        onPreview = true;
    }

    public void stopPreview() {
        onPreview = false;
    }

    public void startStreaming(String url) {
        streaming = prepared;
    }

    public void stopStreaming() {
        streaming = false;
    }

    public void applyBitrate(int bitrate) {
        this.bitrate = bitrate;
    }
}
