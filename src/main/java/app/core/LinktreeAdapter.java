/*
 * Binds the activity's list of links into RecyclerView rows. The links and categories are read
 * directly from the activity on every call, so the adapter keeps no copy of them. Each row shows
 * an icon, title, URL, click count, an optional category name, and pinned and inactive markers.
 * Row taps, taps on the more button and long presses go to listeners built with the activity and
 * the link.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.Objects;

import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.R;

public final class LinktreeAdapter extends RecyclerView.Adapter {
    public final LinktreeActivity activity;

    public LinktreeAdapter(LinktreeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's list live, so the count always reflects its current size.
        return this.activity.links.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linktree_link, parent, false);
        return new RowViewHolder(Objects.requireNonNull(view));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowHolder = (RowViewHolder) holder;
        LinktreeLink link = this.activity.links.get(position);
        TextView categoryText = rowHolder.labelText;

        TextView iconText = rowHolder.primaryText;
        // An emoji icon value is shown only when the type is exactly "emoji" and the value is not
        // blank; any other type, or a blank value, falls back to the link glyph.
        String iconDisplay = link.iconType.equals("emoji") && !StringUtils.isBlank(link.iconValue)
                ? link.iconValue
                : "🔗";
        iconText.setText(iconDisplay);

        rowHolder.secondaryText.setText(link.title);

        rowHolder.tertiaryText.setText(link.url);

        rowHolder.detailText.setText(this.activity.getString(2131959136, new Object[]{link.clickCount}));

        String categoryName = "";

        // A categoryId of zero or below means no category. Otherwise the first category with a
        // matching id is used, and a missing id or a null name leaves the label empty.
        if (link.categoryId > 0) {
            Iterator iterator = this.activity.categories.iterator();

            Object found = null;
            while (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (((Category3) candidate).id == link.categoryId) {
                    found = candidate;
                    break;
                }
            }

            Category3 category = (Category3) found;
            if (category != null && category.name != null) {
                categoryName = category.name;
            }
        }
        categoryText.setText(categoryName);

        // A blank name hides the category label with GONE, so it takes no space in the row.
        boolean blankCategory = StringUtils.isBlank(categoryName);

        int visibility;
        if (!blankCategory) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        categoryText.setVisibility(visibility);

        TextView pinnedView = rowHolder.valueText;

        if (link.isPinned) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        pinnedView.setVisibility(visibility);

        TextView inactiveView = rowHolder.captionText;
        boolean active = link.isActive;
        if (!active) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        inactiveView.setVisibility(visibility);

        float alpha;
        // Inactive links are drawn at 55% opacity in addition to showing the inactive marker.
        if (active) {
            alpha = 1.0F;
        } else {
            alpha = 0.55F;
        }

        rowHolder.itemView.setAlpha(alpha);

        ((View) rowHolder.itemView).setOnClickListener(new LinktreeClickListener(this.activity, link, 0));
        rowHolder.moreButton.setOnClickListener(new LinktreeClickListener(this.activity, link, 1));
        ((View) rowHolder.itemView).setOnLongClickListener(new DispatchingLongClickListener(this.activity, link, 16));
    }

}
