/*
 * Routes a click on a detail row to one of two adapter callbacks for a fixed item. Index 0 cancels
 * the animation on the row's profile button and passes the item to the adapter's onProfile. Any
 * other index does the same with the edit button and onEdit.
 */
package app.core;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public final int actionIndex;
    public final ExpertAdapter holder;
    public final DetailRowHolder handlers;
    public final ExpertApplication item;

    public ItemActionClickListener(DetailRowHolder handler, ExpertAdapter holder, ExpertApplication callerHandlerItem, int regCount) {
        this.actionIndex = regCount;
        this.handlers = handler;
        this.holder = holder;
        this.item = callerHandlerItem;
    }

    @Override
    public final void onClick(View view) {
        int actionIndex = this.actionIndex;
        ExpertApplication handler = this.item;
        ExpertAdapter holder = this.holder;
        DetailRowHolder handlers = this.handlers;

        // Every index other than 0 falls to the edit action, so a new action needs its own case
        // above default.
        switch (actionIndex) {
            case 0:
                ViewEffects.cancelViewAnimation(handlers.profileButton);
                holder.onProfile.invoke(handler);
                return;
            default:
                ViewEffects.cancelViewAnimation(handlers.editButton);
                holder.onEdit.invoke(handler);
                return;
        }
    }
}
