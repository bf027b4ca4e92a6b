/*
 * Receives the LiveKit audio device module's audio-track error callbacks and writes each to
 * logcat, prefixed with the callback name, for example "onWebRtcAudioTrackStartError: <code>.
 * <message>".
 */
package app.core;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;
import app.ui.FtUtils;

public final class AudioTrackErrorLogger implements JavaAudioDeviceModule.AudioTrackErrorCallback {
    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
    public final void onWebRtcAudioTrackError(String str) {
        LogLevel logLevel = LogLevel.ERROR;
        // Logs only when ERROR compares at or above AppUtils4.logLevel in LogLevel's declared
        // order; a threshold above ERROR silences all three callbacks.
        if (logLevel.compareTo(AppUtils4.logLevel) >= 0) {
            FtUtils.logToLogcat(logLevel, null, "onWebRtcAudioTrackError: " + str);
        }
    }

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
    public final void onWebRtcAudioTrackInitError(String str) {
        LogLevel logLevel = LogLevel.ERROR;
        if (logLevel.compareTo(AppUtils4.logLevel) >= 0) {
            FtUtils.logToLogcat(logLevel, null, "onWebRtcAudioTrackInitError: " + str);
        }
    }

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioTrackErrorCallback
    public final void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode audioTrackStartErrorCode, String str) {
        LogLevel logLevel = LogLevel.ERROR;
        if (logLevel.compareTo(AppUtils4.logLevel) >= 0) {
            FtUtils.logToLogcat(logLevel, null, "onWebRtcAudioTrackStartError: " + audioTrackStartErrorCode + ". " + str);
        }
    }
}
