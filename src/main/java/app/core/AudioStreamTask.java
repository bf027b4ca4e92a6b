/*
 * Runs one of four static BufferedAudioStream operations on the stored stream, picked by the
 * action code fixed at construction, so one Runnable class can stand for several different tasks
 * posted against the same stream.
 */
package app.core;

import androidx.camera.video.internal.audio.BufferedAudioStream;

public final class AudioStreamTask implements Runnable {
    public final int action;

    public final BufferedAudioStream stream;

    public AudioStreamTask(BufferedAudioStream bufferedAudioStream, int i) {
        this.action = i;
        this.stream = bufferedAudioStream;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BufferedAudioStream bufferedAudioStream = this.stream;
        switch (this.action) {
            case 0:
                BufferedAudioStream.a(bufferedAudioStream);
                return;
            case 1:
                BufferedAudioStream.b(bufferedAudioStream);
                return;
            case 2:
                BufferedAudioStream.f(bufferedAudioStream);
                return;
            // Any code other than 0, 1 or 2 runs c.
            default:
                BufferedAudioStream.c(bufferedAudioStream);
                return;
        }
    }
}
