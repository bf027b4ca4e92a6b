/*
 * Shows the activity's items list in a RecyclerView, using one of three row widgets per item.
 * getItemViewType classifies each ListRow and onCreateViewHolder builds the widget for that type.
 * onBindViewHolder then fills the widget according to which holder class it receives. Every method
 * reads activity.items directly, so the list's size and order must match what the adapter last
 * reported.
 */
package app.core;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ConnectionActivity;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiSectionHeader;

public final class ConnectionListAdapter extends RecyclerView.Adapter {
    public final ConnectionActivity activity;
    /**
     * Type 0 is taken by section headers. These two values must differ from 0 and from each other,
     * because onCreateViewHolder compares viewType against them.
     */
    public final int contentViewType = 1;
    public final int spacerViewType = 2;

    public ConnectionListAdapter(ConnectionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Order matters: a header wins, then a positive userId, then the avatar check. A row with
        // a null header, userId 0 and a blank avatarUrl gives spacerViewType. The same row with a
        // non-blank avatarUrl gives contentViewType.
        ListRow listRow = (ListRow) activity.items.get(position);
        if (listRow.header != null) return 0;
        if (listRow.userId > 0) return contentViewType;
        String avatarUrl = listRow.avatarUrl;
        if (avatarUrl == null || StringsKt.isBlank(avatarUrl))
            return spacerViewType;
        return contentViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ConnectionActivity activity = this.activity;
        ListRow listRow = (ListRow) activity.items.get(position);
        if (holder instanceof SectionHeaderViewHolder4) {
            final SectionHeaderViewHolder4 viewHolder = (SectionHeaderViewHolder4) holder;
            viewHolder.header.setTitle(listRow.header);
        }
        else if (holder instanceof ItemViewHolder33) {
            final ItemViewHolder33 viewHolder = (ItemViewHolder33) holder;
            ListingRowView view = viewHolder.binding;
            String name = listRow.name;
            String avatar = listRow.avatarUrl;
            view.setTitle(name);
            String subtitle = listRow.subtitle;
            view.setSubtitle(StringUtils.isBlank(subtitle) ? null : subtitle);
            // Views are recycled, so the image, avatar and initials are reset before the new
            // avatar loads. Otherwise a row without an avatar would keep the previous row's
            // picture.
            ImageView imageView = view.getImageView();
            imageView.setImageDrawable(null);
            view.setAvatar(null);
            view.setInitials(listRow.name);

            if (avatar != null && !StringsKt.isBlank(avatar)) {
                AppUtils6.loadAvatar(view.getImageView(), avatar);
            }
            // Only rows with a positive userId get a click handler. Other rows reset the listener
            // to null so that a recycled view drops the earlier row's handler.
            if (listRow.userId > 0) {
                view.setOnClickListener(new ChipClickListener(activity, listRow.userId,6));

            }else{
                view.setOnClickListener(null);
            }
        }
        else if (holder instanceof ListRowHolder){
            final ListRowHolder viewHolder = (ListRowHolder) holder;
            FtuiListRow view = viewHolder.row;
            Context context = view.getContext();
            int icon;
            // Kinds 1 to 3 pick a drawable. Any other kind shows iconEmoji instead. The unused one
            // is cleared so that a recycled row never shows both.
            switch(listRow.kind){
                case 1: icon = 2131231092; break;
                case 2: icon = 2131231095; break;
                case 3: icon = 2131231096; break;
                default: icon = 0;
            }
            if(icon != 0){
                view.setEmoji(null);
                view.setIcon(ContextCompat.getDrawable(context,icon));
            }
            else{
                view.setIcon(null);
                view.setEmoji(listRow.iconEmoji);
            }
            view.setTone(Severity.INFO);
            view.setTitle(listRow.name);
            String subtitle = listRow.subtitle;
            view.setSubtitle(StringUtils.isBlank(subtitle) ? null : subtitle);
            view.setOnClickListener(null);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Throws NullPointerException at once if parent is null.
        parent.getClass();
        // Rows fill the parent's width and wrap their content height. A new params object is
        // created on each call, so rows never share one.
        final RecyclerView.LayoutParams params =
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Any type other than 0 and contentViewType, including spacerViewType, gets an
        // FtuiListRow. onBindViewHolder fills that row from kind, name and subtitle.
        if (viewType == 0) {
            FtuiSectionHeader header = new FtuiSectionHeader(
                    Objects.requireNonNull(parent.getContext()));
            header.setLayoutParams(params);
            return new SectionHeaderViewHolder4(header);
        }
        else if (viewType == contentViewType) {
            ListingRowView row = new ListingRowView(Objects.requireNonNull(parent.getContext()));
            row.setLayoutParams(params);
            return new ItemViewHolder33(row);
        }
        else{
            FtuiListRow row = new FtuiListRow(Objects.requireNonNull(parent.getContext()));
            row.setLayoutParams(params);
            return new ListRowHolder(row);
        }
    }
}
