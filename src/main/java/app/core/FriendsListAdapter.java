/*
 * Shows a list of FriendItem entries in a RecyclerView, with one code-built ListingRowView per
 * row. Each bind fills the title, subtitle and avatar from the item and attaches a click listener
 * that carries the host, tracker, activity, item and source tag.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import app.ui.FriendItem;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class FriendsListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList items;
    public final BooleanHolder host;
    public final TaggedHolder tracker;
    public final Activity activity;
    public final String sourceTag;

    public FriendsListAdapter(Context context, ArrayList arrayList, BooleanHolder booleanHolder, TaggedHolder taggedHolder, Activity activity, String str) {
        this.context = context;
        this.items = arrayList;
        this.host = booleanHolder;
        this.tracker = taggedHolder;
        this.activity = activity;
        this.sourceTag = str;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BindingViewHolder bindingViewHolder = (BindingViewHolder) viewHolder;
        // getOrNull returns null for an index past the end of the list, and the row is then left
        // as it was.
        FriendItem friendItem = (FriendItem) CollectionsKt.getOrNull(this.items, i);
        if (friendItem == null) {
            return;
        }
        String str = friendItem.avatarUrl;
        String str2 = friendItem.displayName;
        String str3 = friendItem.username;
        // The display name wins, and a blank one falls back to the username, so a friend with only
        // a username still gets a title and initials.
        bindingViewHolder.binding.setTitle(StringUtils.isBlank(str2) ? str3 : str2);
        bindingViewHolder.binding.setSubtitle(StringUtils.isBlank(str3) ? null : "@".concat(str3));
        ImageView imageBinding = bindingViewHolder.binding.getImageView();
        // Clears the previous avatar first because rows are recycled; without this, a friend with
        // no avatar URL would show the picture of the friend last bound to the row.
        imageBinding.setImageDrawable(null);
        bindingViewHolder.binding.setAvatar(null);
        bindingViewHolder.binding.setInitials(StringUtils.isBlank(str2) ? str3 : str2);
        if (str != null && !StringsKt.isBlank(str)) {
            ft.ImageLoader.loadAvatar(bindingViewHolder.binding.getImageView(), str);
        }
        bindingViewHolder.binding.setOnClickListener(new MultiClickListener2(this.host, this.tracker, this.activity, friendItem, this.sourceTag, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ListingRowView listingRowView = new ListingRowView(this.context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row is full width and as tall as
        // its content.
        listingRowView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new BindingViewHolder(listingRowView);
    }
}
