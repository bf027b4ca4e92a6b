/*
 * Wraps one deferred call to CameraUtils.share, holding the activity, callback, message and owner
 * id until invoke runs and choosing the last argument from mode.
 */
package app.core;

import kotlin.Unit;
import android.app.Activity;

public final class ShareAction implements Action {
    public final Activity activity;
    public final ValueTransform callback;
    public final int mode;
    public final String message;
    public final int ownerId;

    @Override
    public final Object invoke() {
        // Returns Kotlin's Unit so it can serve as a call with no result.
        Unit unit = Unit.INSTANCE;
        int mode = this.mode;
        ValueTransform valueTransform = this.callback;
        int ownerId = this.ownerId;
        String message = this.message;
        Activity activity = this.activity;
        // Mode 0 passes "me"; every other value, negative ones included, passes "both".
        switch (mode) {
            case 0:
                CameraUtils.share(ownerId, activity, valueTransform, message, "me");
                return unit;
            default:
                CameraUtils.share(ownerId, activity, valueTransform, message, "both");
                return unit;
        }
    }

    public ShareAction(Activity activity, String message, int ownerId, ValueTransform callback, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.message = message;
        this.ownerId = ownerId;
        this.callback = callback;
    }
}
