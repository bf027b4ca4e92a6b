/*
 * A CameraX filter that passes the camera list to CameraFilters.a when localMarker is 0, and to
 * CameraFilters.b for any other value, then returns that result.
 */
package app.core;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;

import java.util.List;

public final class CameraFilterAdapter implements CameraFilter {

    public final int localMarker;

    public CameraFilterAdapter(int kind) {
        this.localMarker = kind;
    }

    @Override // androidx.camera.core.CameraFilter
    public final List filter(List list) {
        switch (this.localMarker) {
            case 0:
                return CameraFilters.a(list);
            default:
                return CameraFilters.b(list);
        }
    }
}
