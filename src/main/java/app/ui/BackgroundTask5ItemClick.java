package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ItemAdapter;

/**
 * The default branch of BackgroundTask5.run() (the item click), moved out unchanged (first, second
 * and third passed in): written for another version of the list screen of ItemAdapter (an
 * ItemPayload and ItemAdapter.onItemClicked, which exist nowhere); nothing creates that kind.
 * Left out of the build.
 */
final class BackgroundTask5ItemClick {
    private BackgroundTask5ItemClick() {
    }

    static void run(Object first, Object second, Object third) {
            {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
                ItemAdapter adapter = (ItemAdapter) second;
                ItemPayload payload = (ItemPayload) third;
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                // RecyclerView.NO_POSITION (-1) means the holder is no longer bound to an item, so
                // a late click is ignored.
                if (itemViewHolder.getBindingAdapterPosition() != -1) {
                    adapter.onItemClicked(itemViewHolder, payload.value);
                }
                return;
            }
    }
}
