/*
 * Exposes one of eight static accessors on Camera2CameraMetadata as a no-argument invoke. The
 * index, fixed at construction, decides which one is called on the stored metadata.
 */
package app.core;

import androidx.camera.camera2.pipe.compat.Camera2CameraMetadata;

public final class Camera2MetadataInvoker implements cx1 {
    public final int index;
    public final Camera2CameraMetadata metadata;

    public Camera2MetadataInvoker(Camera2CameraMetadata camera2CameraMetadata, int i) {
        this.index = i;
        this.metadata = camera2CameraMetadata;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return Camera2CameraMetadata.a(this.metadata);
            case 1:
                return Camera2CameraMetadata.g(this.metadata);
            case 2:
                return Camera2CameraMetadata.d(this.metadata);
            case 3:
                return Camera2CameraMetadata.c(this.metadata);
            case 4:
                return Camera2CameraMetadata.e(this.metadata);
            case 5:
                return Camera2CameraMetadata.b(this.metadata);
            case 6:
                return Camera2CameraMetadata.f(this.metadata);
            // Any index other than 0 to 6, including negative ones, calls h.
            default:
                return Camera2CameraMetadata.h(this.metadata);
        }
    }
}
