/*
 * Defers one call to LiveKitCallActivity.onCaptionsStarted with the stored Befund until invoke
 * runs, and then returns VoidResult.INSTANCE. Mode 0 and every other mode make the same call, so
 * the mode does not change the effect.
 */
package app.core;


import app.ui.VoidResult;
import me.velrator.friendstime.LiveKitCallActivity;

public final class LiveKitInvoker implements Action {
    public final int mode;
    public final LiveKitCallActivity activity;
    public final Befund callback;

    public LiveKitInvoker(LiveKitCallActivity liveKitCallActivity, Befund befund, int mode) {
        this.mode = mode;
        this.activity = liveKitCallActivity;
        this.callback = befund;
    }

    @Override // app.core.Action
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                int flags = LiveKitCallActivity.NO_FLAGS;
                this.activity.onCaptionsStarted(this.callback);
                return VoidResult.INSTANCE;
            }
            default: {
                int flags = LiveKitCallActivity.NO_FLAGS;
                this.activity.onCaptionsStarted(this.callback);
                return VoidResult.INSTANCE;
            }
        }
    }
}
