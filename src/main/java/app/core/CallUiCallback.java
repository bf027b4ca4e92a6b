/*
 * Value callback bound to a LiveKitCallActivity and a slot number, with mode choosing one of two
 * behaviours. Mode 0 takes a String and sends it as an event through the activity's
 * LiveVideoManager. Any other mode takes a Boolean and launches a VoiceRouteCoroutine toggle on
 * the manager's scope. Both act only while the stored slot still equals the activity's
 * currentSlot, so callbacks made for an earlier slot do nothing, and both return
 * UnitValue.INSTANCE.
 */
package app.core;

import me.velrator.friendstime.LiveKitCallActivity;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class CallUiCallback implements ValueTransform {

    /**
     * Selects the branch in invoke: 0 for the event message, any other value for the toggle.
     */
    public final int mode;
    /**
     * Captured at creation and compared with activity.currentSlot on every call, so a stale
     * callback becomes a no-op.
     */
    public final int slot;
    public final LiveKitCallActivity activity;

    public CallUiCallback(int slot, LiveKitCallActivity activity, int mode) {
        this.mode = mode;
        this.slot = slot;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0 -> {
                UnitValue unit = UnitValue.INSTANCE;
                String message = (String) value;
                int i = LiveKitCallActivity.NO_FLAGS;
                LiveKitCallActivity activity = this.activity;
                // Throws NullPointerException on a null message before anything is sent.
                message.getClass();
                if (slot == activity.currentSlot) {
                    LiveVideoManager liveVideoManager = activity.rtcEngine;
                    // With no engine the message is dropped silently.
                    if (liveVideoManager != null) {
                        liveVideoManager.sendEvent(message);
                    }
                }
                return unit;
            }
            default -> {
                UnitValue unit = UnitValue.INSTANCE;
                // Unboxing throws NullPointerException if value is null.
                boolean enabled = (Boolean) value;
                LiveKitCallActivity activity = this.activity;
                if (slot == activity.currentSlot) {
                    LiveVideoManager liveVideoManager = activity.rtcEngine;
                    // Needs both the engine and its room; otherwise nothing happens. The toggle
                    // (end-to-end encryption on or off) is launched on the manager's scope.
                    if (liveVideoManager != null && liveVideoManager.room != null) {
                        VoiceRouteCoroutine toggle = new VoiceRouteCoroutine(liveVideoManager, enabled, null);
                        // The toggle body never suspends, so the launched coroutine runs it in one step.
                        BuildersKt.launch(liveVideoManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> toggle.invokeSuspend(UnitValue.INSTANCE));
                    }
                }
                return unit;
            }

        }
    }
}
