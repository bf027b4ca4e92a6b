/*
 * Adapts a CameraController to a one-argument function and a rotation listener. The mode picks the
 * call made by apply(): 0 sets the torch from a Boolean, 1 sets linear zoom from a Float, and any
 * other value sets the zoom ratio from a Float. Rotation changes are passed to the controller
 * through its static helper.
 */
package app.core;

import androidx.arch.core.util.Function;
import androidx.camera.view.CameraController;
import androidx.camera.view.RotationProvider;

public final class CameraControllerAdapter implements Function, RotationProvider.Listener {
    public final int mode;
    public final CameraController controller;

    public CameraControllerAdapter(CameraController cameraController, int mode) {
        this.mode = mode;
        this.controller = cameraController;
    }

    /**
     * The input must have the type the mode expects, or the cast throws ClassCastException.
     */
    @Override
    public Object apply(Object input) {
        switch (this.mode) {
            case 0:
                return this.controller.enableTorch((Boolean) input);
            case 1:
                return this.controller.setLinearZoom((Float) input);
            default:
                return this.controller.setZoomRatio((Float) input);
        }
    }

    @Override // androidx.camera.view.RotationProvider.Listener
    public void onRotationChanged(int i) {
        CameraController.c(this.controller, i);
    }
}
