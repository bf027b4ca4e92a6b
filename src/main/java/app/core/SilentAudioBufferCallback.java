/*
 * Implements the WebRTC audio buffer callback by leaving every buffer untouched and returning 0.
 * The getClass call only rejects a null buffer.
 */
package app.core;

import java.nio.ByteBuffer;

import org.webrtc.audio.JavaAudioDeviceModule;

public final class SilentAudioBufferCallback implements JavaAudioDeviceModule.AudioBufferCallback {
    @Override // org.webrtc.audio.JavaAudioDeviceModule.AudioBufferCallback
    public final long onBuffer(ByteBuffer byteBuffer, int format, int channels, int rate, int size, long timestamp) {
        byteBuffer.getClass();
        return 0L;
    }
}
