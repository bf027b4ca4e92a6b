/*
 * Shows GiftPickerSheet's gifts list in a RecyclerView. It reads the host's list on every count
 * and bind, so it keeps no copy of its own. Each row shows a gift's emoji, name and coin cost, and
 * a click hands the sheet and that gift to a ClickHandler4.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class GiftAdapter extends RecyclerView.Adapter {
    public final GiftPickerSheet host;

    public GiftAdapter(GiftPickerSheet giftPickerSheet) {
        this.host = giftPickerSheet;
    }

    @Override
    public final int getItemCount() {
        return this.host.gifts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftViewHolder giftViewHolder = (GiftViewHolder) viewHolder;
        GiftPickerSheet giftPickerSheet = this.host;
        Gift gift = (Gift) giftPickerSheet.gifts.get(position);
        giftViewHolder.emojiView.setText(gift.emoji);
        giftViewHolder.nameView.setText(gift.name);
        giftViewHolder.costView.setText(String.valueOf(gift.costCoins));
        // The listener is replaced on each bind, so a recycled row acts on the gift it currently
        // shows.
        giftViewHolder.itemView.setOnClickListener(new ClickHandler4(giftPickerSheet, gift, 17));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = JsonFieldReader.inflaterOf(viewGroup).inflate(R.layout.item_gift, viewGroup, false);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new GiftViewHolder(view);
    }
}
