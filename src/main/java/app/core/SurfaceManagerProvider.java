/*
 * Supplies CameraX with a CameraDeviceSurfaceManager. It builds a new CameraSurfaceAdapter from
 * the context, camera id object and use-case config set that it receives.
 */
package app.core;

import android.content.Context;

import androidx.camera.camera2.adapter.CameraSurfaceAdapter;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraDeviceSurfaceManager;

import java.util.Set;

public final class SurfaceManagerProvider implements CameraDeviceSurfaceManager.Provider {

    @Override
    public final CameraDeviceSurfaceManager newInstance(final Context context, final Object cameraId, final Set useCaseConfigs) throws InitializationException {
        return new CameraSurfaceAdapter(context, cameraId, useCaseConfigs);
    }

}
