package app.core;

import androidx.camera.camera2.impl.UseCaseManager;
import androidx.camera.camera2.impl.UseCaseSurfaceManager;
import androidx.camera.camera2.pipe.CameraGraph;

import java.util.List;

/**
 * Moved out of ResponseHandler3 unchanged (its kinds 3 to 5): merged CameraX camera2-pipe lambdas
 * (R8-renamed UseCaseManager graph creation/configuration and UseCaseSurfaceManager surface
 * release callbacks); the app uses CameraX itself and nothing in the tree builds these kinds.
 */
public final class ResponseHandler3Camera implements ex1 {
    public final int kind;
    public final Object target;

    public ResponseHandler3Camera(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj4 = this.target;
        switch (this.kind) {
            case 3:
                return UseCaseManager.a((CameraGraph) obj4, (CameraGraph.Config) obj);
            case 4:
                return UseCaseManager.c((UseCaseManager) obj4, (CameraGraph.Config) obj);
            default:
                return UseCaseSurfaceManager.a((List) obj4, (Throwable) obj);
        }
    }
}
