package ft;

import app.core.SizeConstraint;
import app.core.VideoCaptureOptions;

/**
 * Screen-share presets (LiveKit's ScreenSharePresets): the capture parameters and the send limits
 * a shared screen is published with.
 */
public enum PresetMode {
    /** The screen at its own size, 30 fps, sent with up to 7 Mbit/s. */
    ORIGINAL(new VideoCaptureOptions(0, 0, 30, true), new SizeConstraint(7_000_000, 30));

    public final VideoCaptureOptions trackSetting;
    public final SizeConstraint targetSetting;

    PresetMode(VideoCaptureOptions trackSetting, SizeConstraint targetSetting) {
        this.trackSetting = trackSetting;
        this.targetSetting = targetSetting;
    }
}
