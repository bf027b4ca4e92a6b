/*
 * Defers handing a camera SurfaceRequest transformation info to a listener, so the handoff can be
 * posted as a Runnable. The type code picks which of two SurfaceRequest static helpers receives
 * the listener and the info.
 */
package app.core;

import androidx.camera.core.SurfaceRequest;

public final class TransformationInfoRunnable implements Runnable {
    public final int type;
    public final SurfaceRequest.TransformationInfoListener listener;
    public final SurfaceRequest.TransformationInfo info;

    public TransformationInfoRunnable(SurfaceRequest.TransformationInfoListener transformationInfoListener, SurfaceRequest.TransformationInfo transformationInfo, int i) {
        this.type = i;
        this.listener = transformationInfoListener;
        this.info = transformationInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Code 0 goes to h and every other code goes to b; both receive the same stored listener
        // and info.
        int i = this.type;
        SurfaceRequest.TransformationInfo transformationInfo = this.info;
        switch (i) {
            case 0:
                SurfaceRequest.h(this.listener, transformationInfo);
                return;
            default:
                SurfaceRequest.b(this.listener, transformationInfo);
                return;
        }
    }
}
