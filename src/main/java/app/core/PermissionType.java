package app.core;

/** Source of a published track (LiveKit's Track.Source). */
public enum PermissionType {
    CAMERA,
    MICROPHONE,
    SCREEN_SHARE,
    SCREEN_SHARE_AUDIO,
    UNKNOWN
}
