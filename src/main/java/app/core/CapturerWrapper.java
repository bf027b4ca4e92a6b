/*
 * Abstract VideoCapturer base that stores a CameraEventsForwarder delegate for subclasses and
 * leaves resolutionStep to them.
 */
package app.core;

import livekit.org.webrtc.Size;
import livekit.org.webrtc.VideoCapturer;

public abstract class CapturerWrapper implements VideoCapturer {
    public final CameraEventsForwarder delegate;

    public abstract Size resolutionStep(int i, int i2);

    public CapturerWrapper(CameraEventsForwarder delegate) {
        this.delegate = delegate;
    }
}
