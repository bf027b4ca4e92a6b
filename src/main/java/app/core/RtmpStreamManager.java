/*
 * Publishes camera and microphone from an OpenGlView to an RTMP URL through a CameraStreamer and
 * reports progress to callback as strings such as "prepare_failed", "error:<message>" and
 * "thermal:<level> cap=<n>k". The constructor sets up the streamer, continuous rendering and a
 * surface callback. startPublishing prepares audio and video, starts the stream and only then, on
 * API 29 and later, registers the thermal listener and applies the current status.
 * applyThermalStatus turns a level into a bitrate cap and pushes it to bitrateLimiter and the
 * running client, and stopPublishing unregisters the listener before it stops the stream and the
 * preview.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.pedro.library.view.OpenGlView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the RTMP stream client of an OpenGlView: preparing, starting and
 * stopping the stream, with the bitrate capped by the device's thermal status.
 */
public final class RtmpStreamManager {

    private static final String TAG = "RtmpPublisher";

    // ── GL pipeline ───────────────────────────────────────────────────────────

    public final CameraStreamer streamController;
    public final GlSpriteProgram handler;
    public final Context context;

    // ── Thermal throttling ────────────────────────────────────────

    public final PowerManager powerManager;
    public volatile int thermalLevel;
    /**
     * Bits per second; starts at 2_500_000, is reset to that value by each startPublishing and is
     * lowered by applyThermalStatus.
     */
    public volatile int bitrateCap;
    // API 29+ thermal listener (only on newer devices)
    public final ThermalStatusListener thermalListener;

    // ── State ─────────────────────────────────────────────────────────────────
    public String pendingUrl;
    /**
     * May be null; applyThermalStatus resets it only when it is set.
     */
    public BitrateConfig bitrateLimiter;
    public volatile boolean isStreaming;
    public volatile boolean isPrepared;
    public volatile boolean isStopping;

    public final ResultMapper callback;

    public RtmpStreamManager(OpenGlView glView, ResultMapper callback) {
        this.callback = callback;
        this.handler  = new GlSpriteProgram();

        this.context = glView.getContext().getApplicationContext();
        Object powerSvc = context.getSystemService(Context.POWER_SERVICE);
        // Null when the service is not a PowerManager, which turns off thermal registration in
        // both start and stop.
        this.powerManager = (powerSvc instanceof PowerManager p) ? p : null;
        this.bitrateCap = 2_500_000;
        // Register thermal listener on API 29+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only created here; it is registered in startPublishing and removed in
            // stopPublishing.
            thermalListener = new ThermalStatusListener(0, this);
        } else {
            thermalListener = null;
        }

        streamController = new CameraStreamer(glView, new ResponseCallback3(14, this));

        // Force continuous rendering of the OpenGL view
        try {
            // If configuring the renderer throws, setForceRender(true) is tried instead, and a
            // failure there is only logged.
            RenderController renderer = glView.u;
            renderer.enabled = true;
            renderer.frameRate = 30L;
        } catch (Throwable re) {
            try { glView.setForceRender(true); } catch (Throwable fe) {
                StringBuilders.logWarning("forceRender: ", fe.getMessage(), TAG);
            }
        }

        glView.getHolder().addCallback(new PreviewSurfaceCallback(this));
    }

    // ── bitrate cap ───────────────────────────────────────────────────────────

    public void applyThermalStatus(int level) {
        // Map thermal level to bitrate cap
        bitrateCap = switch (level) {
            case 0 -> 2_500_000;  // NONE     → full quality
            case 1 -> 1_800_000;  // LIGHT    → minor throttle
            case 2 -> 1_200_000;  // MODERATE → significant reduction
            case 3 -> 700_000;  // SEVERE   → aggressive reduction
            // E.g. level 2 gives 1_200_000, logged as cap=1200k; a level of 4 or more, or a
            // negative one, gives 400_000.
            default -> 400_000;   // CRITICAL+ → minimum viable
        };
        // Reset the bitrate limiter to the new cap
        try {
            // Sets the current and maximum bitrate to the new cap and zeroes the sample count and
            // total, so samples taken under the old cap do not carry over.
            if (bitrateLimiter != null) {
                bitrateLimiter.currentBitrate = bitrateCap;
                bitrateLimiter.maxBitrate = bitrateCap;
                bitrateLimiter.sampleCount = 0;
                bitrateLimiter.sampleTotal = 0;
            }
        } catch (Throwable ignored) {}
        // Apply immediately to the live stream client
        try {
            // When the client is not streaming only the field changes; startPublishing applies the
            // thermal status again after the stream starts.
            if (streamController.streaming) {
                streamController.applyBitrate(bitrateCap);
            }
        } catch (Throwable ignored) {}
        Log.w(TAG, "thermal status=" + level + " -> cap=" + (bitrateCap / 1000) + "k");
        callback.invoke("thermal:" + level + " cap=" + (bitrateCap / 1000) + "k");
    }

    // ── Publishing ───────────────────────────────────────────────────────────

    public boolean startPublishing(int cameraId, String rtmpUrl) {
        try {
            // Already streaming counts as success, so a repeated call neither restarts nor
            // re-prepares the stream.
            if (streamController.streaming) return true;
            if (!streamController.prepared) {
                // A failed prepareInput is ignored here; the audio and video results below decide
                // whether to go on.
                try { streamController.prepareInput(); } catch (Throwable ignored) {}
            }
            boolean audio = streamController.prepareAudio();
            // Falls back to 90 degrees if reading the display rotation throws.
            int rotation = 90;
            try { rotation = ThrowableUtils.getDisplayRotationDegrees(context); } catch (Throwable ignored) {}
            Log.w(TAG, "prepareVideo 1280x720 rot=" + rotation + " (Portrait-Fix)");
            boolean video = streamController.prepareVideo(cameraId, rotation);
            
            // Both must succeed; otherwise isPrepared stays false and nothing is started.
            if (!audio || !video) {
                this.callback.invoke("prepare_failed");
                return false;
            }

            // Thermal state is reset to level 0 and the full cap before each start; the device's
            // real status is applied after the stream starts.
            this.isPrepared = true;
            this.thermalLevel = 0;
            this.bitrateCap = 2_500_000;
            try {
                CallbackDispatcher10 streamClient = streamController.client;
                // An unset client throws here and the catch swallows it, so the stream still
                // starts, only without autoReconnect being set.
                if (streamClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("streamClient");
                    throw null;
                }
                RtmpClientImpl rtmp = (RtmpClientImpl) streamClient.target;
                rtmp.autoReconnect = true;
            } catch (Throwable ignored) {}
            streamController.startStreaming(rtmpUrl);
        } catch (Throwable ex) {
            Log.e(TAG, "doStart", ex);
            this.callback.invoke("error:" + ex.getMessage());
            return false;
        }

        try {
            // Reached only after a successful start; the current status is applied at once instead
            // of waiting for the listener's first change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && thermalListener != null && powerManager != null) {
                powerManager.addThermalStatusListener(
                        context.getMainExecutor(), thermalListener);
                applyThermalStatus(powerManager.getCurrentThermalStatus());
            }
        } catch (Throwable ignored) {}
        return true;
    }

    public void stopPublishing() {
        // Each step below has its own guard, so a failure removing the listener or stopping the
        // stream does not skip stopping the preview.
        isPrepared = false;
        this.pendingUrl = null;
        // Remove thermal listener
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && thermalListener != null && powerManager != null) {
                powerManager.removeThermalStatusListener(thermalListener);
            }
        } catch (Throwable ignored) {}
        try { if (streamController.streaming) streamController.stopStreaming(); } catch (Throwable ignored) {}
        try { if (streamController.prepared)   streamController.stopPreview(); } catch (Throwable ignored) {}
    }

}
