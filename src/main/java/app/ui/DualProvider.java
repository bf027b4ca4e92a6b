package app.ui;

import app.core.SizeConstraint;
import app.core.VideoCaptureOptions;

/**
 * Exposes two related items through separate getters: the capture options and the send limits of
 * one video layer, the pair that app.core.ConfigProvider (LiveKit's VideoPreset) hands out.
 */
public interface DualProvider {
    VideoCaptureOptions getPrimary();

    SizeConstraint getSecondary();
}
