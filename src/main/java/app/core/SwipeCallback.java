package app.core;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-reply on the chat list: a row that canSwipe allows follows the finger to the right up
 * to a quarter of its width; past a fifth of the width onThreshold runs once (haptic tick), and
 * letting go there runs onReply with the row's position. The row always springs back: the swipe
 * never completes, so no row is removed. Also the list's touch listener, which ends a gesture's
 * armed state when the finger lifts.
 */
public final class SwipeCallback extends ItemTouchHelper.Callback implements View.OnTouchListener {
    public final RecyclerView recyclerView;
    public final ResultCallback2 canSwipe;
    public final ResultCallback2 onReply;
    public final ResultCallback2 onThreshold;
    /** Position of the row whose swipe passed the threshold, or -1. */
    public int armedPosition = -1;
    private boolean released;

    public SwipeCallback(RecyclerView recyclerView, ResultCallback2 canSwipe, ResultCallback2 onReply, ResultCallback2 onThreshold) {
        this.recyclerView = recyclerView;
        this.canSwipe = canSwipe;
        this.onReply = onReply;
        this.onThreshold = onThreshold;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || !Boolean.TRUE.equals(canSwipe.invoke(position))) {
            return 0;
        }
        return makeMovementFlags(0, ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int position = viewHolder.getBindingAdapterPosition();
        if (adapter != null && position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // Never reached: the row is held at a quarter of its width.
        return 2f;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        return Float.MAX_VALUE;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View item = viewHolder.itemView;
        float limit = item.getWidth() / 4f;
        float x = Math.max(0f, Math.min(dX, limit));
        int position = viewHolder.getBindingAdapterPosition();
        if (isCurrentlyActive && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (x >= item.getWidth() / 5f && armedPosition != position) {
                armedPosition = position;
                released = false;
                onThreshold.invoke(position);
            } else if (x < item.getWidth() / 5f && armedPosition == position) {
                armedPosition = -1;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, x, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int position = viewHolder.getBindingAdapterPosition();
        if (released && armedPosition == position && position != RecyclerView.NO_POSITION) {
            onReply.invoke(position);
        }
        armedPosition = -1;
        released = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            released = armedPosition != -1;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            armedPosition = -1;
            released = false;
        }
        return false;
    }
}
