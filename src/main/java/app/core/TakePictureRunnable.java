/*
 * Runs one of two actions on a CameraX TakePictureManagerImpl when executed. Id 0 calls
 * issueNextRequest, and any other id calls the class's static b method with the same instance.
 */
package app.core;

import androidx.camera.core.imagecapture.TakePictureManagerImpl;

public final class TakePictureRunnable implements Runnable {
    public final int runId;
    public final TakePictureManagerImpl impl;
    public TakePictureRunnable(TakePictureManagerImpl impl, int runId) { this.runId = runId; this.impl = impl; }

    @Override
    public final void run() {
        switch (runId) {
            case 0: impl.issueNextRequest(); break;
            default: TakePictureManagerImpl.b(impl); break;
        }
    }
}
