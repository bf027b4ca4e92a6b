package app.core;

import androidx.camera.core.Logger;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Logs each task that the camera executor rejects (as CameraExecutor's own handler does); the task
 * is dropped.
 */
public final class ExecutorRejectionHandler implements RejectedExecutionHandler {
    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        Logger.w("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
    }
}
