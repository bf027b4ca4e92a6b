package app.core;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

/**
 * Moved out of RecordingCallbacks unchanged (its modes 0 to 2 and its default branch): merged
 * CameraX lambdas (R8-renamed surface-request, surface-processor and Recorder completion
 * callbacks); the app uses CameraX itself and nothing in the tree builds these modes.
 */
public final class RecordingCallbacksCamera implements Consumer {
    public final int mode;
    public final Object target;
    public final Object extra;

    public RecordingCallbacksCamera(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                CameraUseCaseAdapter.b((Surface) this.target, (SurfaceTexture) this.extra, (SurfaceRequest.Result) obj);
                return;
            case 1:
                DefaultSurfaceProcessor.h((DefaultSurfaceProcessor) this.target, (SurfaceOutput) this.extra, (SurfaceOutput.Event) obj);
                return;
            case 2:
                DualSurfaceProcessor.e((DualSurfaceProcessor) this.target, (SurfaceOutput) this.extra, (SurfaceOutput.Event) obj);
                return;
            default:
                Recorder.e((Recorder) this.target, (CallbackToFutureAdapter.Completer) this.extra, (Throwable) obj);
                return;
        }
    }
}
