package app.core;

import java.util.Objects;

/**
 * The options a local video track is created with (LiveKit's LocalVideoTrackOptions): whether it
 * is a screen capture, the camera device id, the lens it faces and its capture parameters. The
 * room's publish state holder (StateHolder.primarySink / secondarySink) keeps one for the camera
 * and one for screen sharing.
 */
public final class LocalVideoTrackOptions {
    /** LiveKit's default camera capture, VideoPreset169.H720: 1280 x 720 at 30 fps. */
    public static final VideoCaptureOptions H720 = new VideoCaptureOptions(1280, 720, 30, true);

    public final boolean isScreencast;
    public final String deviceId;
    public final LensFacing position;
    public final VideoCaptureOptions captureParams;

    public LocalVideoTrackOptions(boolean isScreencast, String deviceId, LensFacing position, VideoCaptureOptions captureParams) {
        this.isScreencast = isScreencast;
        this.deviceId = deviceId;
        this.position = position;
        this.captureParams = captureParams;
    }

    /**
     * Kotlin's defaults constructor: a set bit of the mask leaves that argument at its default,
     * bit 0 isScreencast (false), bit 3 the capture parameters (H720). The device id is always the
     * default (null) and the lens FRONT. Mask 15 gives the camera defaults; mask 6 with a preset's
     * parameters gives a screen capture with them.
     */
    public LocalVideoTrackOptions(int mask, VideoCaptureOptions captureParams) {
        this((mask & 1) == 0, null, LensFacing.FRONT, (mask & 8) != 0 ? H720 : captureParams);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalVideoTrackOptions)) {
            return false;
        }
        LocalVideoTrackOptions that = (LocalVideoTrackOptions) other;
        return this.isScreencast == that.isScreencast && Objects.equals(this.deviceId, that.deviceId)
                && this.position == that.position && Objects.equals(this.captureParams, that.captureParams);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.isScreencast, this.deviceId, this.position, this.captureParams);
    }

    @Override
    public String toString() {
        return "LocalVideoTrackOptions(isScreencast=" + this.isScreencast + ", deviceId=" + this.deviceId
                + ", position=" + this.position + ", captureParams=" + this.captureParams + ")";
    }
}
