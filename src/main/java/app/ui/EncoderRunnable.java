/*
 * When posted, runs one of two static EncoderImpl calls with the stored encoder and timestamp:
 * mode 0 calls EncoderImpl.l and any other mode calls EncoderImpl.e. Both values are fixed at
 * construction.
 */
package app.ui;

import androidx.camera.video.internal.encoder.EncoderImpl;

public final class EncoderRunnable implements Runnable {
    public final EncoderImpl encoder;
    public final int mode;
    public final long timestampUs;

    public EncoderRunnable(EncoderImpl encoderImpl, long j, int i) {
        this.mode = i;
        this.encoder = encoderImpl;
        this.timestampUs = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        long j = this.timestampUs;
        EncoderImpl encoderImpl = this.encoder;
        switch (i) {
            case 0:
                EncoderImpl.l(encoderImpl, j);
                return;
            default:
                EncoderImpl.e(encoderImpl, j);
                return;
        }
    }
}
