/*
 * Supplies CameraX camera configuration by returning whatever the library's EMPTY provider gives
 * for the same camera info and context, adding nothing of its own.
 */
package app.core;

import android.content.Context;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigProvider;

/** Delegates to the static default of {@link CameraConfigProvider}. */
public final class DefaultCameraConfigProvider implements CameraConfigProvider {

    @Override
    public CameraConfig getConfig(CameraInfo cameraInfo, Context context) {
        return CameraConfigProvider.EMPTY.getConfig(cameraInfo, context);
    }
}
