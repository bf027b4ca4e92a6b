/*
 * Routes an image-available event to one of two static calls, chosen by mode. Each call gets the
 * stored reader proxy, the wrapped listener and the event's source.
 */
package app.ui;

import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.imagecapture.NoMetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageAvailableForwarder implements ImageReaderProxy.OnImageAvailableListener {
    public final int mode;
    public final ImageReaderProxy.OnImageAvailableListener listener;
    public final ImageReaderProxy proxy;

    public ImageAvailableForwarder(ImageReaderProxy proxy, ImageReaderProxy.OnImageAvailableListener listener, int mode){
        // Forwards onImageAvailable to a user-supplied listener with the source ImageReaderProxy.
    this.mode = mode;
    this.proxy = proxy;
    this.listener = listener;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy source) {
        int mode = this.mode;

        ImageReaderProxy.OnImageAvailableListener target = this.listener;
        ImageReaderProxy imageReaderProxy = this.proxy;

        // Mode 0 requires the proxy to be a NoMetadataImageReader, and any other mode casts it to
        // SafeCloseImageReaderProxy. A mismatched proxy throws ClassCastException at the first
        // event.
        switch (mode) {
            case 0:
                NoMetadataImageReader.a((NoMetadataImageReader) imageReaderProxy, target, source);
                break;
            default:
                SafeCloseImageReaderProxy.a((SafeCloseImageReaderProxy) imageReaderProxy, target, source);
                break;
        }
    }
}
