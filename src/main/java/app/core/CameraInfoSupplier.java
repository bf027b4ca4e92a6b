/*
 * Defers one of three static CameraInfoAdapter calls until invoke runs. Index 0 and index 1 select
 * the first two calls, and every other index, including negatives, falls through to the third. The
 * chosen call's result is returned unchanged.
 */
package app.core;

import androidx.camera.camera2.adapter.CameraInfoAdapter;

public final class CameraInfoSupplier implements Action {
    public final int index;
    public final CameraInfoAdapter adapter;

    public CameraInfoSupplier(CameraInfoAdapter cameraInfoAdapter, int i) {
        this.index = i;
        this.adapter = cameraInfoAdapter;
    }

    @Override
    public Object invoke() {
        int i = this.index;
        CameraInfoAdapter cameraInfoAdapter = this.adapter;
        switch (i) {
            case 0:
                return CameraInfoAdapter.b(cameraInfoAdapter);
            case 1:
                return CameraInfoAdapter.c(cameraInfoAdapter);
            default:
                return CameraInfoAdapter.d(cameraInfoAdapter);
        }
    }
}
