/*
 * Delivers one encoder callback on whatever thread runs it: kind 0 signals stop, kind 1 start, and
 * any other kind pause.
 */
package app.core;

import androidx.camera.video.internal.encoder.EncoderCallback;

public final class EncoderCallbackRunner implements Runnable {
    public final int kind;
    public final EncoderCallback callback;

    public EncoderCallbackRunner(EncoderCallback encoderCallback, int i) {
        this.kind = i;
        this.callback = encoderCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind other than 0 and 1, including negatives, maps to onEncodePaused.
        switch (this.kind) {
            case 0:
                this.callback.onEncodeStop();
                return;
            case 1:
                this.callback.onEncodeStart();
                return;
            default:
                this.callback.onEncodePaused();
                return;
        }
    }
}
