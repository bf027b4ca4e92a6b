package app.core;

import androidx.camera.camera2.pipe.compat.PruningCamera2DeviceManager;
import androidx.camera.camera2.pipe.compat.RetryingCameraStateOpener;
import androidx.camera.camera2.pipe.core.ProcessingQueue;
import androidx.camera.camera2.pipe.core.PruningProcessingQueue;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.savedstate.serialization.SavedStateConfigurationKt;
import androidx.savedstate.serialization.SavedStateConfiguration_androidKt;

import java.util.List;

/**
 * Moved out of TransformFunction unchanged (its selectors 7, 8, 11 to 13, 15, 21 and 22): merged
 * CameraX camera2-pipe / camera-lifecycle and androidx.savedstate serialization lambdas
 * (R8-renamed); the app uses CameraX and savedstate themselves and nothing in the tree builds
 * these selectors.
 */
public final class TransformFunctionCamera implements ValueTransform {
    public final int selector;

    public TransformFunctionCamera(int selector) {
        this.selector = selector;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.selector) {
            case 7:
                return ((ProcessCameraProvider.Companion) null).b((Void) value);
            case 8:
                return ProcessingQueue.b((List) value);
            case 11:
                return PruningCamera2DeviceManager.b((UnitValue) value);
            case 12:
                return PruningProcessingQueue.b((List) value);
            case 13:
                return PruningProcessingQueue.c((List) value);
            case 15:
                return RetryingCameraStateOpener.a((UnitValue) value);
            case 21:
                return SavedStateConfigurationKt.a((List) value);
            default:
                return SavedStateConfiguration_androidKt.a((List) value);
        }
    }
}
