/*
 * Groups public, mutable fields for an AudioRecord, its HandlerThread, a byte buffer and status
 * flags, plus a final AudioSink that only the constructor sets.
 */
package app.core;

import android.media.AudioRecord;
import android.os.HandlerThread;

public class AudioCapture {
    public final AudioSink callbacks;
    public int channelConfig = 12;
    public byte[] buffer = new byte[0];
    public boolean paused = false;
    public MultiCallback listener;
    public AudioRecord recorder;
    public boolean recording = false;
    public HandlerThread recordThread;
    public int state = 0;

    public AudioCapture(AudioSink sink) {
        this.callbacks = sink;
    }
}
