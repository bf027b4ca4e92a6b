/*
 * Runnable that applies one small visual step to a TextView, chosen by kind. The step can hide or
 * show the view, reset its alpha, animate its scale back to 1.0 over a fixed time, restore a
 * sparkle label, or send an accessibility event. Kinds 0, 4 and 5 only hide the view, and kinds 7
 * and 11 hide it and reset alpha. Any kind outside 0 to 12 falls to the default overshoot
 * animation.
 */
package app.core;

import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationSetupActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.NotificationsFragment;
import android.view.View;

public final class ViewAnimationTask3 implements Runnable {
    public final int kind;
    public final TextView view;

    public ViewAnimationTask3(TextView textView, int i) {
        this.kind = i;
        this.view = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        TextView textView = this.view;
        switch (i) {
            case 0:
                int hideFlag = ChatActivity.NONE;
                textView.setVisibility(View.GONE);
                return;
            case 1:
                int scaleFlag = ChatActivity.NONE;
                // Animates scaleX and scaleY back to 1.0 over 110 ms, starting from the view's
                // current scale. Kind 6 does the same.
                textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(110).start();
                return;
            case 2:
                textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
                return;
            case 3:
                textView.setText("✨");
                // Restores the sparkle label and sets the view enabled again so it accepts input.
                textView.setEnabled(true);
                return;
            case 4:
                WeakReference weakReference = EventCreateActivity.activeInstance;
                textView.setVisibility(View.GONE);
                return;
            case 5:
                int cameraState = LiveCameraActivity.INITIAL_STATE;
                textView.setVisibility(View.GONE);
                return;
            case 6:
                textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(110).start();
                return;
            case 7:
                int callFlags = LiveKitCallActivity.NO_FLAGS;
                textView.setVisibility(View.GONE);
                // Alpha is reset to 1.0 after hiding, so the view is fully opaque if it is shown
                // again later.
                textView.setAlpha(1.0f);
                return;
            case 8:
                int initialIndex = LiveLocationSetupActivity.initialIndex;
                try {
                    // 8 is AccessibilityEvent.TYPE_VIEW_FOCUSED. Any Throwable from sending it is
                    // swallowed, so this case never throws.
                    textView.sendAccessibilityEvent(8);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 9:
                int playerState = LiveStreamPlayerActivity.INITIAL_STATE;
                textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140).start();
                return;
            case 10:
                String label = MainActivity.TAG;
                // Kind 10 is the only branch that makes the view visible.
                textView.setVisibility(View.VISIBLE);
                return;
            case 11:
                textView.setVisibility(View.GONE);
                textView.setAlpha(1.0f);
                return;
            case 12:
                Set set = NotificationsFragment.LIKE_TYPES;
                textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(140).start();
                return;
            default:
                // The overshoot interpolator lets the scale pass 1.0 briefly before it settles. At
                // 260 ms it runs longer than the other scale cases.
                textView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(260).setInterpolator(new OvershootInterpolator()).start();
                return;
        }
    }
}
