/*
 * Receives WebRTC log messages through the Loggable interface and discards every one.
 */
package app.core;

import livekit.org.webrtc.Loggable;
import livekit.org.webrtc.Logging;

public final class NoOpLogger implements Loggable {

    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override // livekit.org.webrtc.Loggable
    public final void onLogMessage(String message, Logging.Severity severity, String file) {
    }
}
