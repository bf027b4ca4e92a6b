/*
 * Abstract video capturer base that holds a camera events multicaster and leaves choosing a size
 * from two ints to subclasses.
 */
package app.ui;

import livekit.org.webrtc.Size;
import livekit.org.webrtc.VideoCapturer;

public abstract class FrameSizeCapturer implements VideoCapturer {

    public final CameraEventsMulticaster events;

    public abstract Size chooseSize(int i, int i2);

    public FrameSizeCapturer(CameraEventsMulticaster sessionBase) {
        this.events = sessionBase;
    }
}
