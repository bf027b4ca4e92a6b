/*
 * Forwards WebRTC audio playout start and stop events to the PlaybackController given at
 * construction. Each event first writes a verbose log line when the configured log level allows
 * it, then calls start or stop on that controller.
 */
package app.core;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;
import app.ui.FtUtils;

public final class AudioTrackStateListener implements JavaAudioDeviceModule.AudioTrackStateCallback {
    public final PlaybackController listener;

    public AudioTrackStateListener(PlaybackController listener) {
        this.listener = listener;
    }

    @Override
    public final void onWebRtcAudioTrackStart() {
        LogLevel logLevel = LogSettings.logLevel;
        LogLevel logLevel2 = LogLevel.VERBOSE;
        // Logs only when VERBOSE does not come before the configured LogSettings level in the
        // enum's order.
        if (logLevel2.compareTo(logLevel) >= 0) {
            FtUtils.logToLogcat(logLevel2, null, "Audio playout starts");
        }
        this.listener.start();
    }

    @Override
    public final void onWebRtcAudioTrackStop() {
        LogLevel logLevel = LogSettings.logLevel;
        LogLevel logLevel2 = LogLevel.VERBOSE;
        if (logLevel2.compareTo(logLevel) >= 0) {
            FtUtils.logToLogcat(logLevel2, null, "Audio playout stops");
        }
        this.listener.stop();
    }
}
