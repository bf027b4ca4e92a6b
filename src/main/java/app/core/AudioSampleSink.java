/*
 * Receives each buffer of recorded audio samples from the WebRTC audio device module and forwards
 * it to every registered AudioTrackSink. The encoding is turned into bits per sample and the
 * sample rate into frames per 10 ms. Each sink then gets the same data, sample rate, channel count
 * and one shared elapsed-realtime timestamp.
 */
package app.core;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedHashSet;

import livekit.org.webrtc.AudioTrackSink;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioSampleSink implements JavaAudioDeviceModule.SamplesReadyCallback {
    /**
     * Raw set of AudioTrackSink objects, iterated in insertion order. The callback holds this
     * object's monitor while iterating, so code that adds or removes sinks on another thread needs
     * the same lock.
     */
    public final LinkedHashSet sinks = new LinkedHashSet();

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.SamplesReadyCallback
    public final synchronized void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples audioSamples) {
        // Bytes per sample for the audio encoding
        int i = 0;
        int audioFormat = audioSamples.getAudioFormat();
        if (audioFormat != 0) {
            if (audioFormat != 1 && audioFormat != 2) {
                if (audioFormat != 3) {
                    if (audioFormat != 4) {
                        if (audioFormat != 13) {
                            MultiTypeHandler.throwIllegalArgumentMessage(ViewUtils.describeWithPrefix(audioFormat, "Bad audio format "));
                        } else {
                            i = 2;
                        }
                    } else {
                        i = 4;
                    }
                } else {
                    i = 1;
                }
            } else {
                i = 2;
            }
        } else {
            MultiTypeHandler.throwIllegalArgumentMessage(ViewUtils.describeWithPrefix(audioFormat, "Bad audio format "));
        }
        // Bits per sample: format 3 gives 1 byte, so 8, and format 4 gives 4 bytes, so 32.
        int i2 = i * 8;
        // Frames per 10 ms
        int sampleRate = audioSamples.getSampleRate() / 100;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Iterator it2 = this.sinks.iterator();
        while (it2.hasNext()) {
            ((AudioTrackSink) it2.next()).onData(ByteBuffer.wrap(audioSamples.getData()), i2, audioSamples.getSampleRate(), audioSamples.getChannelCount(), sampleRate, elapsedRealtime);
        }
    }
}
