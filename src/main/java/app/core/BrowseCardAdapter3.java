/*
 * Binds the fragment's list of discovered groups into browse cards in a RecyclerView. Each row
 * shows the group name, a description, a member count and an avatar, and clicks go to a
 * ClickListener that carries the fragment and the group. Rows are inflated from item_browse_card
 * and wrapped in a PlainViewHolder. Binding looks up its views by id on every call, so the holder
 * keeps no state of its own.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class BrowseCardAdapter3 extends RecyclerView.Adapter {
    public final GroupsTabsFragment fragment;

    public BrowseCardAdapter3(GroupsTabsFragment groupsFragment) {
        this.fragment = groupsFragment;
    }

    @Override
    public final int getItemCount() {
        // Row count reads groupList (the discover results) directly, so changes to that list must
        // be followed by an adapter notification.
        return this.fragment.groupList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupsTabsFragment owner = this.fragment;
        GroupDiscoverItem g = (GroupDiscoverItem) owner.groupList.get(position);
        View itemView = holder.itemView;
        TextView view = (TextView) itemView.findViewById(R.id.groupName);

        // Starts empty so that a group the user has not joined gets nothing appended to its name;
        // the same variable is reused later for the member-count text.
        String text = "";
        String name = g.name;
        String image = g.image;
        boolean joined = false;

        int members = g.membersCount;
        int count = members;
        String description = g.description;
        boolean imMember = g.imMember;
        view.setText(name.concat(imMember ? "  ✓" : text));

        TextView view2 = (TextView) itemView.findViewById(R.id.groupDesc);

        // A blank description falls back to the owner's label for g.privacy, so the description
        // line is never left empty.
        if (StringUtils.isBlank(description)) {
            description = owner.privacyLabel(g.privacy);
        }
        view2.setText(description);

        TextView view3 = (TextView) itemView.findViewById(R.id.groupCount);

        if (imMember) {
            joined = true;
        }

        // Members and non-members get two different string resources. Members pass the count as a
        // String and non-members pass it as an Integer, so each resource's format argument must
        // match its type.
        if (!joined) {
            text = itemView.getContext().getString(2131959461, Integer.valueOf(count));
        } else {
            text = itemView.getContext().getString(2131952423, String.valueOf(count));
        }
        view3.setText(text);

        ImageView circle = (ImageView) itemView.findViewById(R.id.groupAvatar);

        // A null or blank image URL shows the post placeholder drawable instead of starting an
        // avatar load.
        if (!(image == null || StringsKt.isBlank(image))) {
            AppUtils6.loadAvatar(circle, image);
        } else {
            circle.setImageResource(R.drawable.post_placeholder);
        }
        // The click listener is rebuilt on every bind, so a recycled view never keeps the previous
        // group.
        itemView.setOnClickListener(new ClickListener(owner, g, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = JsonFieldReader.inflaterFor(parent);

        View inflate = inflater.inflate(R.layout.item_browse_card, parent, false);

        PlainViewHolder plainViewHolder = new PlainViewHolder(inflate);

        return plainViewHolder;
    }
}
