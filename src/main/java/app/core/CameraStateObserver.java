/*
 * Forwards each CameraState change from a LiveData to the provider's static g handler, tagged with
 * the camera id captured at construction.
 */
package app.core;

import androidx.camera.core.CameraState;
import androidx.camera.core.impl.CameraPresenceProvider;
import androidx.lifecycle.Observer;

public final class CameraStateObserver implements Observer {

    public final CameraPresenceProvider provider;

    public final String cameraId;

    public CameraStateObserver(CameraPresenceProvider cameraPresenceProvider, String cameraId) {
        this.provider = cameraPresenceProvider;
        this.cameraId = cameraId;
    }

    public final void onChanged(Object obj) {
        CameraPresenceProvider provider = this.provider;
        // The cast assumes the observed LiveData emits CameraState values.
        CameraState cameraState = (CameraState) obj;
        String str = this.cameraId;
        CameraPresenceProvider.g(provider, str, cameraState);
    }
}
