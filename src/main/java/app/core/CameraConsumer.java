/*
 * Completes one step of a camera surface handoff, with kind choosing what payload is: for kind 0
 * it is a Surface that is released when the SurfaceRequest result arrives, and for any other kind
 * it is a CallbackToFutureAdapter.Completer that is set to that result, completing its future.
 */
package app.core;

import android.net.Uri;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoSpec;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

import java.util.Map;

import me.velrator.friendstime.LiveCameraActivity;

public final class CameraConsumer implements Consumer {

    public final int kind;

    public final Object payload;

    public CameraConsumer(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object t) {
        SurfaceRequest.Result result;
        // payload must match kind and t must be a SurfaceRequest.Result; a wrong pairing fails
        // with ClassCastException at the cast.
        switch (kind) {
            case 0:
                Surface surface = (Surface) payload;
                result = (SurfaceRequest.Result) t;
                int requestCode = LiveCameraActivity.CAMERA_REQUEST_CODE;
                surface.release();
                return;
            default:
                result = (SurfaceRequest.Result) t;
                CallbackToFutureAdapter.Completer cv =
                    (CallbackToFutureAdapter.Completer) payload;
                cv.set(result);
                return;
        }
    }
}
