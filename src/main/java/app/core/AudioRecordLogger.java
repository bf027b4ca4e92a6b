/*
 * Receives WebRTC audio-record start and stop callbacks and writes one verbose Logcat line for
 * each, with no tag.
 */
package app.core;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;
import app.ui.FtUtils;

public final class AudioRecordLogger implements JavaAudioDeviceModule.AudioRecordStateCallback {
    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStateCallback
    public final void onWebRtcAudioRecordStart() {
        LogLevel logLevel = AppUtils4.logLevel;
        // Enum compareTo goes by declaration order, so the line is written only when the
        // configured AppUtils4.logLevel is declared no later than VERBOSE; otherwise the callback
        // does nothing.
        if (LogLevel.VERBOSE.compareTo(logLevel) >= 0) {
            FtUtils.logToLogcat(LogLevel.VERBOSE, null, "Audio recording starts");
        }
    }

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordStateCallback
    public final void onWebRtcAudioRecordStop() {
        LogLevel logLevel = AppUtils4.logLevel;
        if (LogLevel.VERBOSE.compareTo(logLevel) >= 0) {
            FtUtils.logToLogcat(LogLevel.VERBOSE, null, "Audio recording stops");
        }
    }
}
