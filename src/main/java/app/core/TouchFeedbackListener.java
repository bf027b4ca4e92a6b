/*
 * Touch listener whose behavior depends on mode, with primary and secondary cast to the types that
 * mode expects. Mode 0 gives haptic feedback and calls the adapter's favorite callback on press.
 * Mode 1 scales a pressed layout down and back. Any other mode feeds a gesture detector and, on
 * release, clears a post holder's expanded state and restores its playback and overlay. Only that
 * last mode consumes the event.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.Player;

public final class TouchFeedbackListener implements View.OnTouchListener {
    public final int mode;
    public final Object primary;
    public final Object secondary;

    public TouchFeedbackListener(Object primary, Object secondary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0: {
                ComposerImageAdapter adapter = (ComposerImageAdapter) this.primary;
                InputViewHolder holder = (InputViewHolder) this.secondary;
                // Action 0 is ACTION_DOWN, so the callback fires on the press itself rather than
                // on release. Haptic constant 3 is HapticFeedbackConstants.KEYBOARD_TAP.
                if (motionEvent.getActionMasked() == 0) {
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    adapter.onFavoriteClick.invoke(holder);
                }
                // Returning false leaves the event for the view's own handling, such as clicks.
                return false;
            }
            case 1: {
                AppCompatActivity activity = (AppCompatActivity) this.primary;
                View pressedView = (LinearLayout) this.secondary;
                int actionMasked = motionEvent.getActionMasked();
                if (actionMasked != 0) {
                    // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. Both restore scale 1.0 so a
                    // cancelled press does not leave the view shrunk; moves are ignored.
                    if (actionMasked == 1 || actionMasked == 3) {
                        pressedView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(120L).start();
                    }
                } else {
                    // The 0.94 press shrink is skipped when StreamGridBuilder reports animations
                    // disabled, but the restore on release still runs.
                    if (!StreamGridBuilder.isAnimationDisabled(activity)) {
                        pressedView.animate().scaleX(0.94f).scaleY(0.94f).setDuration(80L).start();
                    }
                }
                return false;
            }
            default: {
                GestureDetector gestureDetector = (GestureDetector) this.primary;
                PostViewHolder2 postViewHolder2 = (PostViewHolder2) this.secondary;
                // Every event reaches the gesture detector first, so gestures still register on
                // the same release that resets the holder.
                gestureDetector.onTouchEvent(motionEvent);
                if ((motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) && postViewHolder2.expanded) {
                    postViewHolder2.expanded = false;
                    // Resuming playback is wrapped so a player failure does not stop the badge and
                    // overlay rows from being restored below.
                    try {
                        Player player = postViewHolder2.player;
                        if (player != null) {
                            player.play();
                        }
                    } catch (Throwable ignored) {
                    }
                    postViewHolder2.badgeView.setVisibility(View.GONE);
                    postViewHolder2.topRowLayout.animate().alpha(1.0f).setDuration(160L).start();
                    postViewHolder2.bottomRowLayout.animate().alpha(1.0f).setDuration(160L).start();
                    postViewHolder2.seekBar.animate().alpha(1.0f).setDuration(160L).start();
                }
                // Returning true consumes the whole touch stream, so later events of the gesture
                // keep arriving here.
                return true;
            }
        }
    }
}
