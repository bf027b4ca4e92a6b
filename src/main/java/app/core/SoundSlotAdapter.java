/*
 * Shows a list of SoundSlot entries in a RecyclerView. Each row is inflated from item_sound_slot
 * and bound to a slot's icon, name and current sound. Clicks are routed through a ClickDispatcher2
 * that holds this adapter and the row's slot. The listener given at construction is kept for that
 * dispatcher to reach. The list passed in is held directly, so its size drives the row count.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

public final class SoundSlotAdapter extends RecyclerView.Adapter {
    public final List sounds;
    public final JsonCallback listener;

    public SoundSlotAdapter(ArrayList arrayList, JsonCallback jsonCallback) {
        this.sounds = arrayList;
        this.listener = jsonCallback;
    }

    @Override
    public final int getItemCount() {
        return this.sounds.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // This adapter reuses MarketplaceViewHolder: its title view shows the slot's icon and its
        // price view shows the slot's name.
        MarketplaceViewHolder marketplaceViewHolder = (MarketplaceViewHolder) viewHolder;
        SoundSlot slot = (SoundSlot) this.sounds.get(position);
        marketplaceViewHolder.titleView.setText(slot.icon);
        marketplaceViewHolder.priceView.setText(slot.name);
        TextView textView = marketplaceViewHolder.detailView;
        String str = slot.currentSoundName;
        // When no sound is assigned, the detail line shows a fixed string resource. Otherwise it
        // shows the sound name after a note emoji, e.g. "🎵 Chime".
        textView.setText(str != null ? "🎵 ".concat(str) : marketplaceViewHolder.itemView.getContext().getString(2131957093));
        marketplaceViewHolder.itemView.setOnClickListener(new ClickDispatcher2(this, slot, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getClass() serves only as a null check on the parent.
        viewGroup.getClass();
        return new MarketplaceViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sound_slot, viewGroup, false)));
    }
}
