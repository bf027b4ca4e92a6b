package app.core;

import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.imagecapture.NoMetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;

public final class ImageListenerWrapper implements ImageReaderProxy.OnImageAvailableListener {
    public final int kind;
    public final ImageReaderProxy proxy;
    public final ImageReaderProxy.OnImageAvailableListener listener;

    public ImageListenerWrapper(ImageReaderProxy imageReaderProxy, ImageReaderProxy.OnImageAvailableListener onImageAvailableListener, int i) {
        this.kind = i;
        this.proxy = imageReaderProxy;
        this.listener = onImageAvailableListener;
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // kind selects which reader type the wrapped proxy is
        switch (this.kind) {
            case 0:
                NoMetadataImageReader.a((NoMetadataImageReader) this.proxy, this.listener, imageReaderProxy);
                return;
            default:
                SafeCloseImageReaderProxy.a((SafeCloseImageReaderProxy) this.proxy, this.listener, imageReaderProxy);
                return;
        }
    }
}
