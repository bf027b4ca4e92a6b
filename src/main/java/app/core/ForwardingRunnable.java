package app.core;

import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.media3.exoplayer.source.preload.PreCacheHelper;

/**
 * Mode 0 stops the encoder at the first long (the expected stop time; the encoder stamps the
 * request time itself), and any other mode pre-caches the range of both longs (start position and
 * duration) with the PreCacheHelper. The target must be of the matching type.
 */
public final class ForwardingRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final long first;
    public final long second;

    public ForwardingRunnable(Object obj, long first, long second, int mode) {
        this.mode = mode;
        this.target = obj;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        long secondValue = this.second;
        long firstValue = this.first;
        Object obj = this.target;
        switch (mode) {
            case 0:
                ((EncoderImpl) obj).stop(firstValue);
                return;
            default:
                ((PreCacheHelper) obj).preCache(firstValue, secondValue);
                return;
        }
    }
}
