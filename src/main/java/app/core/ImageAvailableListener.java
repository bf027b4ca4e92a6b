/*
 * Routes each new-image callback from an ImageReaderProxy to one of two static handlers chosen by
 * mode: 0 goes to MetadataImageReader, any other value to ZslControlImpl. target must be an
 * instance of the matching class, or the cast throws ClassCastException.
 */
package app.core;

import androidx.camera.camera2.adapter.ZslControlImpl;
import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageAvailableListener implements ImageReaderProxy.OnImageAvailableListener {
    public final int mode;
    /**
     * Passed unchanged as the first argument of the chosen handler.
     */
    public final Object target;

    public ImageAvailableListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        switch (this.mode) {
            case 0:
                MetadataImageReader.b((MetadataImageReader) this.target, imageReaderProxy);
                return;
            default:
                ZslControlImpl.b((ZslControlImpl) this.target, imageReaderProxy);
                return;
        }
    }
}
