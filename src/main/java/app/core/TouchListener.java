package app.core;

import android.view.MotionEvent;
import android.view.View;

import androidx.media3.common.Player;

/**
 * Kind 8: the seek bar of a reel (PostViewHolder2). Dragging moves the bar on its 0..1000 scale
 * (the scale ProgressRunnable 4 fills in); lifting the finger seeks the player to that point.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        PostViewHolder2 holder = (PostViewHolder2) this.target;
        int width = view.getWidth();
        if (width <= 0) {
            return false;
        }
        float fraction = Math.max(0.0f, Math.min(1.0f, event.getX() / width));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            holder.seekBar.setProgress((int) (fraction * 1000));
            return true;
        }
        if (action == MotionEvent.ACTION_UP) {
            holder.seekBar.setProgress((int) (fraction * 1000));
            Player player = holder.player;
            // An unknown or zero duration leaves the player where it is.
            if (player != null && player.getDuration() > 0) {
                player.seekTo((long) (player.getDuration() * fraction));
            }
            return true;
        }
        return action == MotionEvent.ACTION_CANCEL;
    }
}
