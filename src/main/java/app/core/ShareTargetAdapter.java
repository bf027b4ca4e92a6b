/*
 * Binds the share screen's rows, read live from the activity's displayRows, to two view kinds:
 * TitleHeader rows as code-built caps text views and TargetItem rows inflated from a layout.
 * Selection lives in the activity's selectedTargets map keyed by each target's key. Binding reads
 * that map to set the checkbox, the selected state and the accessibility text. The adapter keeps
 * no copy of the rows or the selection, so the activity must notify it after changing either.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;

public final class ShareTargetAdapter extends RecyclerView.Adapter {
    public final ShareTargetActivity activity;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.displayRows.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // Type 0 is a header and 1 is everything else, the same numbers onCreateViewHolder
        // switches on.
        return !(this.activity.displayRows.get(i) instanceof TitleHeader) ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        viewHolder.getClass();
        // Clears the avatar so a recycled holder does not show the previous row's image.
        if (viewHolder instanceof TargetViewHolder) {
            ImageView imageView = ((TargetViewHolder) viewHolder).avatar;
            imageView.getClass();
            imageView.setImageDrawable(null);
        }
        super.onViewRecycled(viewHolder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        Object row = this.activity.displayRows.get(i);
        row.getClass();
        // Each row must be a ShopEvent, or the cast throws. Rows that are neither header nor
        // target reach throwUnsupportedOperation.
        ShopEvent shopEvent2 = (ShopEvent) row;
        if (shopEvent2 instanceof TitleHeader) {
            ((LabelHolder) viewHolder).label.setText(((TitleHeader) shopEvent2).title);
        } else if (shopEvent2 instanceof TargetItem) {
            TargetViewHolder targetViewHolder = (TargetViewHolder) viewHolder;
            ShareTarget selectableItem2 = ((TargetItem) shopEvent2).item;
            ShareTargetActivity owner = targetViewHolder.activity;
            ImageView avatar = targetViewHolder.avatar;
            String name = selectableItem2.name;
            targetViewHolder.name.setText(name);
            TextView subtitleView = targetViewHolder.subtitle;
            String subtitle = selectableItem2.subtitle;
            subtitleView.setText(subtitle);
            // 8 and 0 are View.GONE and View.VISIBLE, so a blank subtitle takes no space.
            subtitleView.setVisibility(StringUtils.isBlank(subtitle) ? 8 : 0);
            String avatarUrl = selectableItem2.picture;
            // An empty, blank or literal "null" picture counts as no avatar.
            if (avatarUrl == null || StringsKt.isBlank(avatarUrl) || avatarUrl.equals("null")) {
                avatarUrl = null;
            }
            if (avatarUrl != null) {
                AppUtils6.load(avatar, avatarUrl);
            } else {
                // Removes any earlier drawable before the placeholder is set.
                avatar.setImageDrawable(null);
                // Groups and single contacts fall back to different placeholder images.
                avatar.setImageResource(selectableItem2.kind == 'g' ? 2131231299 : 2131230850);
            }
            // Selection is looked up by key on every bind, so it is restored correctly after
            // recycling.
            boolean selected = owner.selectedTargets.containsKey(selectableItem2.key());
            targetViewHolder.checkBox.setChecked(selected);
            targetViewHolder.itemView.setSelected(selected);
            View itemView = targetViewHolder.itemView;
            // When selected, the accessibility text is the name, ", " and a localized suffix.
            // Otherwise it is the name alone.
            itemView.setContentDescription(selected ? StringConcat.concat(name, ", ", itemView.getContext().getString(2131962727)) : name);
            // The listener is rebuilt on each bind, so it refers to the item currently shown.
            targetViewHolder.itemView.setOnClickListener(new ClickDispatcher2(owner, selectableItem2, 3));
        } else {
            MultiTypeHandler.throwUnsupportedOperation();
        }
    }

    public ShareTargetAdapter(ShareTargetActivity shareTargetActivity) {
        this.activity = shareTargetActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        ShareTargetActivity activity = this.activity;
        // Headers are built in code: full width, wrapped height, 12dp padding except 4dp at the
        // bottom, and text in caps.
        if (i == 0) {
            TextView inflate = new TextView(viewGroup.getContext());
            inflate.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            inflate.setPadding(activity.dpToPx(12), activity.dpToPx(12), activity.dpToPx(12), activity.dpToPx(4));
            inflate.setTextAppearance(2132017820);
            inflate.setTextColor(ContextCompat.getColor(viewGroup.getContext(), 2131099698));
            inflate.setAllCaps(true);
            return new LabelHolder(inflate);
        }
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        int i2 = R.layout.item_w29t_share_target;
        View inflate2 = from.inflate(i2, viewGroup, false);
        Objects.requireNonNull(inflate2);
        return new TargetViewHolder(activity, inflate2);
    }
}
