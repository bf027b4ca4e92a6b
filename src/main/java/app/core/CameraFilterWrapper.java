/*
 * Adapts one of two sources to CameraX's CameraFilter. When filterType is 0, source must be a
 * CameraInfoInternal and the list goes to CameraInfoInternal.a. Any other type casts source to a
 * CameraIdentifier array for CameraSelector.a, so a mismatched source fails with
 * ClassCastException inside filter.
 */
package app.core;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraIdentifier;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.impl.CameraInfoInternal;

import java.util.List;

public final class CameraFilterWrapper implements CameraFilter {
    public final int filterType;
    public final Object source;

    public CameraFilterWrapper(int filterType, Object source) {
        this.filterType = filterType;
        this.source = source;
    }

    @Override // androidx.camera.core.CameraFilter
    public final List filter(List list) {
        Object obj = this.source;
        switch (this.filterType) {
            case 0:
                return CameraInfoInternal.a((CameraInfoInternal) obj, list);
            default:
                return CameraSelector.a((CameraIdentifier[]) obj, list);
        }
    }
}
