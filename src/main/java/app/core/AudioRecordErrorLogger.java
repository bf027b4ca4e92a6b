/*
 * Receives audio-record failures from WebRTC's JavaAudioDeviceModule and writes each one to the
 * app log at ERROR level. Each message is prefixed with the callback's name, so the init, start
 * and general failures stay distinguishable. Nothing is rethrown or retried.
 */
package app.core;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioRecordErrorLogger implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
    public final void onWebRtcAudioRecordError(String str) {
        LogLevel minLevel = LogSettings.minLevel;
        LogLevel level = LogLevel.ERROR;
        // compareTo follows the LogLevel enum's declaration order, so the message is dropped
        // whenever LogSettings.minLevel is declared after ERROR.
        if (level.compareTo(minLevel) >= 0) {
            AppUtils4.log(level, null, "onWebRtcAudioRecordError: " + str);
        }
    }

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
    public final void onWebRtcAudioRecordInitError(String str) {
        LogLevel minLevel = LogSettings.minLevel;
        LogLevel level = LogLevel.ERROR;
        if (level.compareTo(minLevel) >= 0) {
            AppUtils4.log(level, null, "onWebRtcAudioRecordInitError: " + str);
        }
    }

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
    public final void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode audioRecordStartErrorCode, String str) {
        LogLevel minLevel = LogSettings.minLevel;
        LogLevel level = LogLevel.ERROR;
        if (level.compareTo(minLevel) >= 0) {
            // The start-error code is written through its toString, followed by a period and the
            // free-text detail.
            AppUtils4.log(level, null, "onWebRtcAudioRecordStartError: " + audioRecordStartErrorCode + ". " + str);
        }
    }
}
