/*
 * Wraps a Camera2CameraController as a single-argument ValueTransform, and the int fixed at
 * construction chooses which of the controller's two static methods receives the argument.
 */
package app.core;

import androidx.camera.camera2.pipe.compat.Camera2CameraController;

public final class CameraControllerCallback implements ValueTransform {
    public final int type;
    public final Camera2CameraController controller;

    public CameraControllerCallback(Camera2CameraController camera2CameraController, int i) {
        this.type = i;
        this.controller = camera2CameraController;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 casts the argument to Throwable and passes it to a; any other type casts it to
        // Unit and passes it to b, so an argument of the other kind throws ClassCastException.
        switch (this.type) {
            case 0:
                return Camera2CameraController.a(this.controller, (Throwable) obj);
            default:
                return Camera2CameraController.b(this.controller, (Unit) obj);
        }
    }
}
