package app.core;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCallerKt;

public final class ActivityResultForwarder implements ActivityResultCallback {
    public final int mode;
    public final ValueTransform callback;
    public ActivityResultForwarder(int mode, ValueTransform callback) { this.mode = mode; this.callback = callback; }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            // Mode 0 uses a. Every other mode uses b.
            case 0: {
                ActivityResultCallerKt.a(this.callback, obj);
                return;
            }
            default: {
                ActivityResultCallerKt.b(this.callback, obj);
                return;
            }
        }
    }
}
