/*
 * Adapts one CameraController to two callback shapes. As a Function, the kind chosen at
 * construction decides whether the input turns the torch on or off, sets linear zoom or sets a
 * zoom ratio. As a rotation listener, it passes each new rotation to the controller.
 */
package app.ui;

import androidx.arch.core.util.Function;
import androidx.camera.view.CameraController;
import androidx.camera.view.RotationProvider;

public final class CameraControlAdapter implements Function, RotationProvider.Listener {
    public final int kind;
    public final CameraController controller;

    public CameraControlAdapter(CameraController cameraController, int i) {
        this.kind = i;
        this.controller = cameraController;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.kind;
        CameraController cameraController = this.controller;
        // Kind 0 expects a Boolean and the others a Float; any other input type throws a
        // ClassCastException.
        switch (i) {
            case 0:
                return cameraController.enableTorch((Boolean) obj);
            case 1:
                return cameraController.setLinearZoom(((Float) obj).floatValue());
            default:
                return cameraController.setZoomRatio(((Float) obj).floatValue());
        }
    }

    @Override
    public void onRotationChanged(int i) {
        CameraController.c(this.controller, i);
    }
}
