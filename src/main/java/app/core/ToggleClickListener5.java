/*
 * Click handler for one of two buttons in a ListingViewHolder4 row. Mode 0 stops the animation on
 * holder.firstButton and reports the item with true to adapter.listener; any other mode does the
 * same with secondButton and false.
 */
package app.core;

import android.view.View;

public final class ToggleClickListener5 implements View.OnClickListener {
    public final int mode;
    public final ListingViewHolder4 holder;
    public final AdminModAdapter adapter;
    public final ItemDescriptor item;

    public ToggleClickListener5(ListingViewHolder4 holder, AdminModAdapter adapter, ItemDescriptor item, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ViewEffects.cancelViewAnimation(this.holder.firstButton);
                // The listener is read from the adapter at click time, not at construction.
                this.adapter.listener.invoke(this.item, Boolean.valueOf(true));
                return;
            default:
                ViewEffects.cancelViewAnimation(this.holder.secondButton);
                this.adapter.listener.invoke(this.item, Boolean.valueOf(false));
                return;
        }
    }
}
