/*
 * Resumption object for the suspending ImageLoaderEngine.load. invokeSuspend stores the resumed
 * value, marks label and calls load again with this continuation; besides engine, this class
 * writes only result and label.
 */
package app.core;

import android.graphics.Bitmap;

public final class BitmapLoadContinuation extends InterceptingContinuation {
    public ImageLoaderEngine loader;
    public Object result;
    public ImageRequest request;
    public LifecycleStarter target;
    public BitmapSource source;
    public Bitmap bitmap;
    public int label;
    public final ImageLoaderEngine engine;

    public BitmapLoadContinuation(ImageLoaderEngine engine, InterceptingContinuation continuation) {
        super(continuation);
        this.engine = engine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // 0x80000000 is the sign bit, so label turns negative while its lower bits stay unchanged.
        this.label |= 0x80000000;
        return ImageLoaderEngine.load(this.engine, null, 0, this);
    }
}
