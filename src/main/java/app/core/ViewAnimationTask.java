/*
 * Runs one of three view animations, chosen by kind, with scale multiplied into each pixel
 * distance. Kinds 0 and 1 fade a hint layout out over 220 ms while lifting it, on the live camera
 * or the live player screen, and pass cleanup to an end action. This happens only while that
 * layout is still the activity's hintView. Any other kind launches a text view from a random spot
 * near the bottom of a frame. The text fades in, then over 1.5 s rises, drifts sideways, grows and
 * fades out, and finally hands off to ViewFadeOutTask.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.StoriesViewerActivity;

public final class ViewAnimationTask implements Runnable {
    public final View view;
    public final float scale;
    public final KeyEvent.Callback callback;
    public final int kind;

    public ViewAnimationTask(KeyEvent.Callback callback, View view, float scale, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.view = view;
        this.scale = scale;
    }

    @Override
    public void run() {
        float f = this.scale;
        View view = this.view;
        KeyEvent.Callback callback = this.callback;
        switch (kind) {
            case 0:
                LinearLayout v = (LinearLayout) view;
                LiveCameraActivity activity = (LiveCameraActivity) callback;
                // If hintView now refers to another view, this task does nothing.
                if (activity.hintView == v) {
                    v.animate()
                            .alpha(0f)
                            .translationY(-(int) (f * 30))
                            .setDuration(220)
                            .withEndAction(new DispatchTask7(v, activity, 11))
                            .start();
                    return;
                }
                return;
            case 1:
                LinearLayout layout = (LinearLayout) view;
                LiveStreamPlayerActivity streamActivity = (LiveStreamPlayerActivity) callback;
                // Same check and animation as kind 0, for the player screen.
                if (streamActivity.hintView == layout) {
                    layout.animate()
                            .alpha(0f)
                            .translationY(-(int) (f * 30))
                            .setDuration(220)
                            .withEndAction(new TaskRunnable11(layout, streamActivity, 23))
                            .start();
                    return;
                }
                return;
            default:
                FrameLayout layer = (FrameLayout) callback;
                TextView textView = (TextView) view;
                int i = StoriesViewerActivity.viewMode;
                float h = layer.getHeight();
                float w = layer.getWidth();
                SerializableRandom rng = RangedRandom.fallbackRng;
                // Example: a random value of 0.5 gives 0.15 + 0.35 = 0.5, the middle of the frame.
                // Half the text width is then subtracted so the text is centred on that point.
                float startX = 0.15f + rng.randomFloatValue() * 0.7f;
                textView.setX(startX * w - textView.getWidth() / 2f);
                // Starts 60 scaled px above the frame's bottom, fully transparent.
                textView.setY(h - f * 60);
                textView.setAlpha(0f);
                textView.animate().alpha(1f).setDuration(120).start();

                // Example: a random value of 0.25 at scale 2 gives 360 × -0.25 = -90 px, a drift
                // to the left.
                float dx = 180f * f * (rng.randomFloatValue() - 0.5f);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, View.ALPHA, 1f, 0f);
                // Both this fade and the movement below wait 140 ms, after the 120 ms fade-in, and
                // share the 1500 ms duration.
                fadeOut.setStartDelay(140);
                fadeOut.setDuration(1500);
                fadeOut.setInterpolator(new DecelerateInterpolator());
                fadeOut.start();
                // y sets an absolute target 40 scaled px below the frame's top edge.
                textView.animate()
                        .y(40f * f)
                        .translationXBy(dx)
                        .scaleX(1.4f)
                        .scaleY(1.4f)
                        .setStartDelay(140)
                        .setDuration(1500)
                        .setInterpolator(new DecelerateInterpolator())
                        .withEndAction(new ViewFadeOutTask(layer, textView, 2))
                        .start();
                return;
        }
    }
}
