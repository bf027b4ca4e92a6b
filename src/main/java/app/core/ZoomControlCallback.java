/*
 * Deferred call into ZoomControl. Mode 0 returns the result of ZoomControl.a on the stored
 * control, and any other mode returns ZoomControl.b.
 */
package app.core;

import androidx.camera.camera2.impl.ZoomControl;

public final class ZoomControlCallback implements Action {
    public final int mode;
    public final ZoomControl zoomControl;

    public ZoomControlCallback(ZoomControl control, int mode) {
        this.mode = mode;
        this.zoomControl = control;
    }

    @Override
    public final Object invoke() {
        int i = mode;
        ZoomControl camera2uiZoom = zoomControl;
        switch (i) {
            case 0:
                return ZoomControl.a(camera2uiZoom);
            default:
                return ZoomControl.b(camera2uiZoom);
        }
    }
}
