package app.core;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.impl.VideoCaptureConfig;

/**
 * Moved out of UiTask2 unchanged (its default kind): a merged CameraX lambda (R8-renamed
 * VideoCapture.createPipeline surface-reset callback); the app uses CameraX itself and nothing in
 * the tree builds this kind.
 */
public final class UiTask2Camera implements Runnable {
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final Object arg5;
    public final boolean flag;

    public UiTask2Camera(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, boolean flag) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
        this.arg5 = arg5;
        this.flag = flag;
    }

    @Override
    public final void run() {
        VideoCapture.a((VideoCapture) arg1, (SurfaceEdge) arg2, (CameraInternal) arg3, (VideoCaptureConfig) arg4, (Timebase) arg5, this.flag);
    }
}
