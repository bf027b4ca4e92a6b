/*
 * Binds ProductItem entries from items to PostViewHolder rows inflated from
 * item_shop_manage_product for a ShopManageActivity. Each bind fills the title, detail and a
 * quantity and count line, and shows either the cover image or the name view. It colours the
 * status by whether it is active and sets ShopItemClickListener kinds 0 to 3 on the status, like,
 * comment and container views. maxBoundPosition makes the entry animation run once per new
 * position as the list scrolls forward.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ShopManageActivity;

/**
 * Adapter for the products listed on the shop management screen.
 */
public final class ShopProductAdapter extends RecyclerView.Adapter {
    public final ShopManageActivity activity;
    /**
     * Read by getItemCount and onBindViewHolder; nothing in this class adds to it.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Highest position already animated, starting at -1 so that position 0 animates on its first
     * bind. It is never lowered, so rows bound again later do not animate again.
     */
    public int maxBoundPosition = -1;

    public ShopProductAdapter(ShopManageActivity shopManageActivity) {
        this.activity = shopManageActivity;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostViewHolder viewHolder = (PostViewHolder) holder;
        viewHolder.getClass();

        View view = viewHolder.nameText;
        TextView statusText = viewHolder.statusText;
        ImageView imageView = viewHolder.avatar;
        ProductItem item = (ProductItem) this.items.get(position);
        viewHolder.timeText.setText(item.title);
        viewHolder.bodyText.setText(item.detail);
        int count = item.count;
        // The count phrase uses one string when count is 1 and a formatted string with the number
        // otherwise. It is then placed with quantity into the outer format string.
        viewHolder.countText.setText(viewHolder.itemView.getContext().getString(2131956337, Integer.valueOf(item.quantity), count == 1 ? viewHolder.itemView.getContext().getString(2131956333) : viewHolder.itemView.getContext().getString(2131956332, Integer.valueOf(count))));
        String coverUrl = item.coverUrl;
        // With no cover URL, the image is hidden and the name view is shown in its place.
        // Otherwise the reverse applies, and the cover loads through ViewUtils.loadAvatar.
        if (coverUrl == null || StringsKt.isBlank(coverUrl)) {
            imageView.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            ViewUtils.loadAvatar(imageView, coverUrl);
        }
        // Any status other than exactly "active" gets the second label and colour.
        boolean isActive = item.status.equals("active");
        statusText.setText(viewHolder.itemView.getContext().getString(isActive ? 2131956315 : 2131956322));
        statusText.setTextColor(this.activity.getColor(isActive ? 2131099694 : 2131099698));
        ShopManageActivity activity = this.activity;
        // The listeners are set again on every bind, so a recycled row's handlers refer to the
        // item it now shows.
        statusText.setOnClickListener(new ShopItemClickListener(activity, item, 0));
        viewHolder.likeButton.setOnClickListener(new ShopItemClickListener(activity, item, 1));
        viewHolder.commentButton.setOnClickListener(new ShopItemClickListener(activity, item, 2));
        viewHolder.container.setOnClickListener(new ShopItemClickListener(activity, item, 3));

        // Animate each row only the first time it is bound.
        if (position > this.maxBoundPosition) {
            this.maxBoundPosition = position;
            View itemView = viewHolder.itemView;
            itemView.getClass();
            SynchronizedLazy synchronizedLazy = ViewUtils.handlerHolder;
            ViewAnimations.fadeInSlide(itemView, 1.0f);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = DrawableFactory.layoutInflater(viewGroup).inflate(R.layout.item_shop_manage_product, viewGroup, false);
        return new PostViewHolder(Objects.requireNonNull(inflate));
    }
}
