/*
 * Implements CameraConfig.PostviewFormatSelector by passing both arguments straight to
 * CameraConfig.a.
 */
package app.core;

import androidx.camera.core.impl.CameraConfig;

import java.util.List;

public final class CameraPostviewSelector implements CameraConfig.PostviewFormatSelector {
    @Override
    public final int select(int i, List list) {
        return CameraConfig.a(i, list);
    }
}
