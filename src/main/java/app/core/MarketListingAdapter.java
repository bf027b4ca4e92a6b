/*
 * RecyclerView adapter that renders marketplace listings from a list it holds by reference and
 * routes taps to callbacks. Binding fills the price, title, category and condition line, and
 * details from each listing, loads its image or a fallback drawable, and attaches one
 * ListingClickListener per target: 0 for the row, 1 for the secondary button, 2 for the primary
 * button. A further callback decides per listing whether the primary button is hidden. Recycling
 * cancels button animations and resets their scale so a reused row starts unscaled.
 */
package app.core;

import ft.ImageLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;

import me.velrator.friendstime.R;

public final class MarketListingAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is stored as is, so later changes to it appear only after the adapter is
     * notified.
     */
    public final List items;
    public final FormSubmitCallback onSecondaryClick;
    public final FormSubmitCallback isPrimaryHidden;
    public final FormSubmitCallback onItemClick;

    public MarketListingAdapter(ArrayList items, FormSubmitCallback onItemClick, FormSubmitCallback onSecondaryClick, FormSubmitCallback isPrimaryHidden) {
        items.getClass();
        this.items = items;
        this.onItemClick = onItemClick;
        this.onSecondaryClick = onSecondaryClick;
        this.isPrimaryHidden = isPrimaryHidden;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MarketListingViewHolder viewHolder = (MarketListingViewHolder) holder;
        viewHolder.getClass();
        View button = viewHolder.primaryButton;
        AppCompatImageView imageView = viewHolder.avatarView;
        TextView textView = viewHolder.timeView;
        final MarketplaceListing listing = (MarketplaceListing) this.items.get(position);
        TextView priceView = viewHolder.titleView;
        String kind = listing.listingKind;
        String imageUrl = listing.imageUrl;
        // Free and swap listings show a fixed string in place of the price; every other kind uses
        // the listing's specsLazy value.
        if (!kind.equals("free") && !kind.equals("swap")) {
            priceView.setText((String) listing.specsLazy.getValue());
        } else {
            priceView.setText(priceView.getContext().getString(kind.equals("swap") ? 2131953416 : 2131953412));
        }
        viewHolder.subtitleView.setText(listing.title);
        List conditions = ItemConditionList.CONDITIONS;
        Context context = textView.getContext();
        context.getClass();
        // Category and condition label are combined by joinNonBlank. A blank result hides the line
        // with GONE so it takes no space.
        String[] parts = {listing.category, ItemConditionList.conditionLabel(context, listing.itemCondition)};
        String joined = ItemConditionList.joinNonBlank(parts);
        if (!StringsKt.isBlank(joined)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(joined);
        } else {
            textView.setVisibility(View.GONE);
        }
        viewHolder.countView.setText((String) listing.detailsLazy.getValue());
        // A null or blank URL shows a fixed drawable; otherwise the image is loaded from the URL.
        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
            imageView.setImageResource(2131230925);
        } else {
            ImageLoader.loadAvatar(imageView, imageUrl);
        }
        // Listeners are rebuilt on every bind so each captures this position's listing, not one
        // left from an earlier use of the holder.
        viewHolder.itemView.setOnClickListener(new ListingClickListener(this, listing, 0));
        viewHolder.secondaryButton.setOnClickListener(new ListingClickListener(this, listing, 1));
        button.setOnClickListener(new ListingClickListener(this, listing, 2));
        // The callback returns true to hide. 0 is VISIBLE and 8 is GONE.
        button.setVisibility(!((Boolean) this.isPrimaryHidden.invoke(listing)).booleanValue() ? 0 : 8);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        View view = JsonFieldReader.inflaterOf(viewGroup).inflate(R.layout.item_marketplace_listing, viewGroup, false);
        view.getClass();
        return new MarketListingViewHolder(view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        MarketListingViewHolder viewHolder = (MarketListingViewHolder) holder;
        viewHolder.getClass();
        super.onViewRecycled(viewHolder);
        View button = viewHolder.secondaryButton;
        // Cancelling first stops a running scale animation from overwriting the reset to 1.0.
        button.animate().cancel();
        button.setScaleX(1.0f);
        button.setScaleY(1.0f);
        View button2 = viewHolder.primaryButton;
        button2.animate().cancel();
        button2.setScaleX(1.0f);
        button2.setScaleY(1.0f);
    }
}
