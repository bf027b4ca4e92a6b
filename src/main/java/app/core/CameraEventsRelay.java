/*
 * Listens to a camera capturer's events for a video sender track and detaches itself from the
 * capturer's forwarder when the camera closes, disconnects, reports an error or delivers its first
 * frame. On the first frame it first notifies the owner track with the camera name and callback.
 * Freeze and opening events are ignored and leave the relay registered.
 */
package app.core;

import livekit.org.webrtc.CameraVideoCapturer;

/** Reports the first frame to the owner, then unregisters itself from the capturer. */
public final class CameraEventsRelay implements CameraVideoCapturer.CameraEventsHandler {

  public final CameraVideoCapturer capturer;
  public final VideoSenderTrack owner;
  public final String cameraName;
  public final ResultHolder2 callback;

  public CameraEventsRelay(CameraVideoCapturer cameravideocapturer,
      VideoSenderTrack videosendertrack, String name, ResultHolder2 resultholder2) {
    this.capturer = cameravideocapturer;
    this.owner = videosendertrack;
    this.cameraName = name;
    this.callback = resultholder2;
  }

  @Override
  public final void onCameraClosed() {
    // Assumes the capturer is a CapturerWrapper; removing this relay from the forwarder's handler
    // list stops further events reaching it.
    CameraEventsForwarder cameraeventsforwarder = ((CapturerWrapper) capturer).delegate;
    cameraeventsforwarder.handlers.remove(this);
  }

  @Override
  public final void onCameraDisconnected() {
    CameraEventsForwarder cameraeventsforwarder = ((CapturerWrapper) capturer).delegate;
    cameraeventsforwarder.handlers.remove(this);
  }

  @Override
  public final void onCameraError(String errorDescription) {
    CameraEventsForwarder cameraeventsforwarder = ((CapturerWrapper) capturer).delegate;
    cameraeventsforwarder.handlers.remove(this);
  }

  @Override
  public final void onCameraFreezed(String errorDescription) {
  }

  @Override
  public final void onCameraOpening(String cameraName) {
  }

  @Override
  public final void onFirstFrameAvailable() {
    // The notification comes before removal, so the callback still runs even though this relay
    // gets no later events.
    VideoSenderTrack.notifyFirstFrame(owner, cameraName, callback);
    CameraEventsForwarder cameraeventsforwarder = ((CapturerWrapper) capturer).delegate;
    cameraeventsforwarder.handlers.remove(this);
  }
}
