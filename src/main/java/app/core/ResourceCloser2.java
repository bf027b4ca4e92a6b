package app.core;

import java.io.Closeable;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

/**
 * kind selects the release path: 1 is JavaAudioDeviceModule, and any other value is EglBase
 * (kind 0, the LiveKit audio player, is in ResourceCloser2AudioPlayer, left out of the build). A mismatched resource throws ClassCastException.
 */
public final class ResourceCloser2 implements Closeable {
    public final int kind;
    public final Object resource;

    public ResourceCloser2(int i, Object obj) {
        this.kind = i;
        this.resource = obj;
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 1:
                ((JavaAudioDeviceModule) this.resource).release();
                return;
            default:
                ((EglBase) this.resource).release();
                return;
        }
    }
}
