package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import livekit.org.webrtc.VideoCodecStatus;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoFrame;

/**
 * Wraps a Java (not native) video encoder for the simulcast encoder factory (ResponseCallback3
 * 19): every call is handed on to the wrapped encoder on one thread of its own and waited for,
 * so that the simulcast adapter, which calls from several threads, always reaches the encoder
 * from the same thread (as LiveKit's StreamEncoderWrapper does). release ends that thread.
 */
public final class ForwardingVideoEncoder implements VideoEncoder {
    public final VideoEncoder encoder;
    private volatile ExecutorService thread = Executors.newSingleThreadExecutor();

    public ForwardingVideoEncoder(VideoEncoder encoder) {
        this.encoder = encoder;
    }

    private <T> T onEncoderThread(Callable<T> call) {
        try {
            return thread.submit(call).get();
        } catch (java.util.concurrent.ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new RuntimeException(cause);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isHardwareEncoder() {
        return encoder.isHardwareEncoder();
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback callback) {
        synchronized (this) {
            if (thread.isShutdown()) thread = Executors.newSingleThreadExecutor();
        }
        return onEncoderThread(() -> encoder.initEncode(settings, callback));
    }

    @Override
    public VideoCodecStatus release() {
        try {
            return onEncoderThread(encoder::release);
        } finally {
            thread.shutdown();
        }
    }

    @Override
    public VideoCodecStatus encode(VideoFrame frame, EncodeInfo info) {
        return onEncoderThread(() -> encoder.encode(frame, info));
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate) {
        return onEncoderThread(() -> encoder.setRateAllocation(allocation, framerate));
    }

    @Override
    public VideoCodecStatus setRates(RateControlParameters parameters) {
        return onEncoderThread(() -> encoder.setRates(parameters));
    }

    @Override
    public ScalingSettings getScalingSettings() {
        return onEncoderThread(encoder::getScalingSettings);
    }

    @Override
    public ResolutionBitrateLimits[] getResolutionBitrateLimits() {
        return onEncoderThread(encoder::getResolutionBitrateLimits);
    }

    @Override
    public String getImplementationName() {
        return onEncoderThread(encoder::getImplementationName);
    }

    @Override
    public EncoderInfo getEncoderInfo() {
        return onEncoderThread(encoder::getEncoderInfo);
    }
}
