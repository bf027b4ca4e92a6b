/*
 * Click listener for a user-search row that passes the row's item to the adapter's listener. Mode
 * 0 is for the action button and first stops that button's running animation. Any other mode is
 * for the whole row and plays a press animation on the row view before passing the item on.
 */
package app.core;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int mode;
    public final TourItemViewHolder holder;
    public final UserSearchAdapter handler;
    public final AdminUser item;

    public ItemClickListener2(TourItemViewHolder holder, UserSearchAdapter handler, AdminUser item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.handler = handler;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // The animation is cancelled before the listener runs, so the listener sees the
                // button in its resting state.
                ViewUtils.cancelViewAnimation(holder.actionButton);
                handler.listener.invoke(item);
                return;
            }
            default: {
                View itemView = holder.itemView;
                itemView.getClass();
                SynchronizedLazy handlerHolder = ViewUtils.handlerHolder;
                // The press animation starts before the listener, so it still plays if the
                // listener moves to another screen.
                MotionUtils.animatePress(itemView);
                handler.listener.invoke(item);
                return;
            }
        }
    }
}
