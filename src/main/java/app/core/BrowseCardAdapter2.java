/*
 * Shows each GroupCategory held in the owning fragment's groupList as an inflated browse card with
 * its name, a pluralised group count, a fixed description string and a coloured accent swatch. The
 * adapter keeps no copy of the data, so every count and bind reads the fragment's list at that
 * moment. Tapping a card passes the fragment, the category and mode 1 to ClickListener.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class BrowseCardAdapter2 extends RecyclerView.Adapter {
    public final GroupsTabsFragment owner;

    public BrowseCardAdapter2(GroupsTabsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final int getItemCount() {
        // The size comes straight from the fragment's list, so any change to that list needs the
        // matching RecyclerView notify call.
        return this.owner.groupList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = DrawableFactory.from(parent).inflate(R.layout.item_browse_card, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupsTabsFragment groupsTabsFragment = this.owner;
        // Every element of groupList is expected to be a GroupCategory, otherwise this cast throws
        // ClassCastException.
        GroupCategory category = (GroupCategory) groupsTabsFragment.groupList.get(position);
        View itemView = holder.itemView;
        TextView textTitel = (TextView) itemView.findViewById(R.id.textTitel);
        textTitel.setText(category.name);
        TextView textAnzahl = (TextView) itemView.findViewById(R.id.textAnzahl);
        Resources resources = itemView.getContext().getResources();
        int groupsCount = category.groupsCount;
        // groupsCount both selects the plural form and fills the format argument, so 1 picks the
        // singular text and 3 the plural one.
        textAnzahl.setText(resources.getQuantityString(R.plurals.n_kategorien, groupsCount, groupsCount));
        ((TextView) itemView.findViewById(R.id.textBeschreibung)).setText(itemView.getContext().getString(R.string.nimm_ab_));
        ImageView imageAccent = (ImageView) itemView.findViewById(R.id.imageAccent);
        String color = category.color;
        Integer parsedColor = null;
        // A blank value or one Color.parseColor rejects (it throws IllegalArgumentException)
        // leaves parsedColor null, so the card falls back to ft_primary.
        try {
            if (!StringUtils.isBlank(color)) {
                parsedColor = Color.parseColor(color);
            }
        } catch (Throwable e) {
        }
        int accentColor = parsedColor != null ? parsedColor.intValue() : ContextCompat.getColor(itemView.getContext(), R.color.ft_primary);
        try {
            // Any failure while disposing what CloseUtil holds for this view is ignored, so the
            // swatch below is still set.
            CloseUtil.forView(imageAccent).dispose();
        } catch (Throwable e) {
        }
        imageAccent.setImageDrawable(new ColorDrawable(accentColor));
        // The listener is replaced on every bind, so a recycled view always opens the category it
        // now shows.
        itemView.setOnClickListener(new ClickListener(groupsTabsFragment, category, 1));
    }
}
