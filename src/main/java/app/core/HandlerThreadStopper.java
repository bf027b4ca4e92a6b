package app.core;

import android.os.HandlerThread;

import androidx.camera.camera2.pipe.config.ThreadConfigModule;

public final class HandlerThreadStopper implements Runnable {
    public final int mode;
    public final HandlerThread thread;

    public HandlerThreadStopper(HandlerThread handlerThread, int i) {
        this.mode = i;
        this.thread = handlerThread;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.thread.quit();
                return;
            default:
                ThreadConfigModule.c(this.thread);
                return;
        }
    }
}
