package app.core;

/**
 * One simulcast layer preset (LiveKit's VideoPreset): the capture size and frame rate it stands
 * for, and the send limits of its encoding.
 */
public interface ConfigProvider {
    VideoCaptureOptions getPrimary();

    SizeConstraint getSecondary();
}
