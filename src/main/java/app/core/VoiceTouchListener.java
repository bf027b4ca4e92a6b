package app.core;

import android.annotation.SuppressLint;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import me.velrator.friendstime.ChatActivity;

/**
 * Hold-to-record on the chat's voice button: pressing starts a voice message, lifting the finger
 * sends it, sliding left by more than 96 dp arms cancelling (lifting then discards it). startX
 * keeps where the press began, threshold the cancel distance in pixels and cancelArmed whether the
 * slide went far enough; the holders keep these across the events of one press.
 */
public final class VoiceTouchListener implements View.OnTouchListener {
    public final ChatActivity activity;
    public final MutableFloat startX;
    public final MutableFloat threshold;
    public final BooleanHolder cancelArmed;

    public VoiceTouchListener(ChatActivity activity, MutableFloat startX, MutableFloat threshold, BooleanHolder cancelArmed) {
        this.activity = activity;
        this.startX = startX;
        this.threshold = threshold;
        this.cancelArmed = cancelArmed;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX.value = event.getRawX();
                threshold.value = 96f * view.getResources().getDisplayMetrics().density;
                cancelArmed.value = false;
                if (activity.startVoiceRecording()) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                boolean armed = startX.value - event.getRawX() > threshold.value;
                if (armed != cancelArmed.value) {
                    cancelArmed.value = armed;
                    view.setAlpha(armed ? 0.5f : 1f);
                    if (armed) view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                view.setAlpha(1f);
                if (cancelArmed.value) {
                    activity.cancelVoiceRecording();
                } else {
                    activity.finishVoiceRecording();
                }
                cancelArmed.value = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                activity.cancelVoiceRecording();
                cancelArmed.value = false;
                return true;
            default:
                return false;
        }
    }
}
