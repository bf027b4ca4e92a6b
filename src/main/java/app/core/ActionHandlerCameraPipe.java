package app.core;

import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager;

/**
 * Case 12 of ActionHandler.invoke(), moved out unchanged (this. replaced by self.). It is merged
 * CameraX camera2-pipe code (R8-renamed PruningCamera2DeviceManager queue callback, ns0); the library
 * is on the classpath and nothing in the tree creates that kind. Left out of the build.
 */
final class ActionHandlerCameraPipe {
    private ActionHandlerCameraPipe() {
    }

    static Object onUndeliveredRequest(ActionHandler self, Object value) {
                return PruningCamera2DeviceManager.c((ns0) self.target, (Throwable) value);
    }
}
