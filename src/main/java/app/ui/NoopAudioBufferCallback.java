/*
 * Audio buffer callback for the WebRTC audio device module that leaves every buffer as it is and
 * always returns 0.
 */
package app.ui;

import java.nio.ByteBuffer;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class NoopAudioBufferCallback implements JavaAudioDeviceModule.AudioBufferCallback {
    @Override
    public long onBuffer(final ByteBuffer byteBuffer, final int n, final int n2, final int n3, final int n4, final long n5) {
        byteBuffer.getClass();
        return 0L;
    }
}
