package app.core;

import android.content.Context;

/** Starts the flash alert on the main thread: finds the flash camera and begins the blinking. */
public final class FlashStartTask implements Runnable {
    public final Context context;

    public FlashStartTask(Context context, int unused) {
        this.context = context;
    }

    @Override
    public void run() {
        FlashlightController.initCamera(context);
    }
}
