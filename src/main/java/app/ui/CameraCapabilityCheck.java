/*
 * Wraps a boolean check on camera properties as a deferred call. Mode 0 returns
 * CapturePipelineImpl.b for the stored properties, and any other mode returns
 * CapturePipelineTorchCorrection.b, boxed as a Boolean.
 */
package app.ui;

import androidx.camera.camera2.compat.workaround.CapturePipelineTorchCorrection;
import androidx.camera.camera2.impl.CameraProperties;
import androidx.camera.camera2.impl.CapturePipelineImpl;

public final class CameraCapabilityCheck implements zw1 {
    public final int mode;
    public final CameraProperties properties;

    public CameraCapabilityCheck(CameraProperties cameraProperties, int i) {
        this.mode = i;
        this.properties = cameraProperties;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        CameraProperties cameraProperties = this.properties;
        switch (i) {
            case 0:
                return Boolean.valueOf(CapturePipelineImpl.b(cameraProperties));
            default:
                return Boolean.valueOf(CapturePipelineTorchCorrection.b(cameraProperties));
        }
    }
}
