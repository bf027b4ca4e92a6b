package app.core;

import android.media.AudioTrack;

/**
 * Case 0 of ResourceCloser2.close(), moved out unchanged (this. replaced by self.). It was written for
 * the merged LiveKit SDK audio player (AudioPlayerImpl, left out with ProviderFactory2, its only
 * creator); nothing in the tree creates that kind. Left out of the build.
 */
final class ResourceCloser2AudioPlayer {
    private ResourceCloser2AudioPlayer() {
    }

    static void closeAudioPlayer(ResourceCloser2 self) {
                AudioPlayerImpl player = (AudioPlayerImpl) self.resource;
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
    }
}
