package app.core;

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
        // Both wrapper kinds report the image as available from the wrapper itself, not from the
        // reader underneath (kind 0 a NoMetadataImageReader, other kinds a SafeCloseImageReaderProxy).
        this.listener.onImageAvailable(this.proxy);
    }
}
