package app.core;

import android.media.AudioTrack;

import java.io.Closeable;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

/**
 * kind selects the release path: 0 is AudioPlayerImpl, 1 is JavaAudioDeviceModule, and any other
 * value is EglBase. A mismatched resource throws ClassCastException.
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
            case 0:
                AudioPlayerImpl player = (AudioPlayerImpl) this.resource;
                // The scope closes before stop(). The track is then released while holding its
                // monitor, so the release cannot overlap a block synchronized on the same track.
                player.scope.close();
                player.stop();
                AudioTrack audioTrack = player.audioTrack;
                if (audioTrack != null) {
                    synchronized (audioTrack) {
                        audioTrack.release();
                    }
                }
                return;
            case 1:
                ((JavaAudioDeviceModule) this.resource).release();
                return;
            default:
                ((EglBase) this.resource).release();
                return;
        }
    }
}
