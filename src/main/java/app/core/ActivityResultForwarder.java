/*
 * Adapts an AndroidX activity-result callback to the app's ValueTransform: onActivityResult passes
 * the result object unchanged to the stored callback. Every branch of the mode switch does the
 * same, so mode has no effect on what is delivered.
 */
package app.core;

import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultForwarder implements ActivityResultCallback {
    public final int mode;
    public final ValueTransform callback;
    public ActivityResultForwarder(int mode, ValueTransform callback) { this.mode = mode; this.callback = callback; }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.mode) {
            // Both modes hand the result to the callback, as the Kotlin registerForActivityResult
            // overloads do.
            case 0: {
                this.callback.invoke(obj);
                return;
            }
            default: {
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
