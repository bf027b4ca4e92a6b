/*
 * Reacts to audio-focus changes for a call room, but only while the room has an audio manager set.
 * A loss of any kind (-1, -2 or -3) reapplies the room's audio route, requests focus again for the
 * voice-call stream with the room's own listener, and logs the loss code. A gain (1) only
 * reapplies the route, and other codes do nothing.
 */
package app.core;

import android.media.AudioManager;

public final class AudioFocusListener2 implements AudioManager.OnAudioFocusChangeListener {

    public final CallRoom callRoom;

    public final AudioManager audioManager;

    public AudioFocusListener2(CallRoom callRoom, AudioManager audioManager) {
        this.callRoom = callRoom;
        this.audioManager = audioManager;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        CallRoom callRoom = this.callRoom;
        AudioManager audioManager = this.audioManager;
        if (callRoom.audioManager != null) {
            // Focus handling is best-effort; failures are swallowed.
            Throwable error;
            if (i != -3 && i != -2 && i != -1) {
                if (i == 1) {
                    try {
                        callRoom.configureAudioRoute(audioManager);
                        return;
                    } catch (Throwable t) {
                        error = t;
                    }
                }
            } else {
                try {
                    callRoom.configureAudioRoute(audioManager);
                    audioManager.requestAudioFocus(callRoom.audioFocusListener, 0, 1);
                    DebugLog debugLog = DebugLog.INSTANCE;
                    DebugLog.log("audioFocus", "regain nach loss=" + i);
                } catch (Throwable t) {
                    error = t;
                }
            }
        }
    }
}
