/*
 * Returns a value from the held UseCaseCameraConfig on each get(): index 0 calls
 * UseCaseCameraConfig.a(config), and any other index calls UseCaseCameraConfig.b(config).
 */
package app.core;

import androidx.camera.camera2.config.UseCaseCameraConfig;

public final class CameraConfigSupplier implements ValueSource {
    public final int index;

    public final UseCaseCameraConfig config;

    public CameraConfigSupplier(UseCaseCameraConfig useCaseCameraConfig, int i) {
        this.index = i;
        this.config = useCaseCameraConfig;
    }

    @Override
    public final Object get() {
        switch (this.index) {
            case 0:
                return UseCaseCameraConfig.a(this.config);
            default:
                return UseCaseCameraConfig.b(this.config);
        }
    }
}
