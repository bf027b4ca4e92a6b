/*
 * Defers one of two boolean checks on camera properties until invoke runs. Mode 0 calls
 * CapturePipelineImpl.b, any other mode calls CapturePipelineTorchCorrection.b, and the result
 * comes back boxed as a Boolean.
 */
package app.core;

import androidx.camera.camera2.compat.workaround.CapturePipelineTorchCorrection;
import androidx.camera.camera2.impl.CameraProperties;
import androidx.camera.camera2.impl.CapturePipelineImpl;

public final class CameraPropertyCheck implements Action {
    public final int mode;
    public final CameraProperties properties;

    public CameraPropertyCheck(CameraProperties cameraProperties, int mode) {
        this.mode = mode;
        this.properties = cameraProperties;
    }

    @Override // app.core.Action
    public final Object invoke() {
        int mode = this.mode;
        CameraProperties cameraProperties = this.properties;
        switch (mode) {
            case 0:
                return Boolean.valueOf(CapturePipelineImpl.b(cameraProperties));
            // Every mode except 0 lands here, not only 1.
            default:
                return Boolean.valueOf(CapturePipelineTorchCorrection.b(cameraProperties));
        }
    }
}
