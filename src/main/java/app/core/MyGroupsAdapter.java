/*
 * RecyclerView adapter that shows the groups in its fragment's groupList as browse cards. Both the
 * item count and each bind read that list directly, so the adapter keeps no copy of its own.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class MyGroupsAdapter
extends RecyclerView.Adapter {

    public final GroupsTabsFragment owner;

    public MyGroupsAdapter( GroupsTabsFragment fragment ) {
        super();
        owner = fragment;
    }

    @Override
    public final int getItemCount() {
        return owner.groupList.size();
    }

    @Override
    public final void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        String name;
        GroupsTabsFragment grouptabsfragment;
        GroupItem group;
        String image;
        ImageView iv2;
        grouptabsfragment = owner;
        // Each bind looks up the row's views by id in itemView.
        group = (GroupItem) grouptabsfragment.groupList.get( position );
        View itemView;
        itemView = holder.itemView;
        name = group.name;
        image = group.image;
        ((TextView) itemView.findViewById(2131362326)).setText(name);
        name = group.description;
        // A null or blank description is replaced by the fragment's label for the group's privacy
        // value.
        if ( StringUtils.isNullOrBlank(name) ) {
            name = grouptabsfragment.privacyLabel( group.privacy );
        }
        ((TextView) itemView.findViewById(2131362325)).setText(name);
        ((TextView) itemView.findViewById(2131362323))
                .setText(itemView.getContext()
                        .getString(2131952423,
                                String.valueOf(group.membersCount)));
        iv2 = (ImageView) itemView.findViewById(2131362322);
        // A null or blank image string shows a fixed drawable resource; otherwise loadAvatar fills
        // the view.
        if ( image == null || StringsKt.isBlank(image) ) {
            iv2.setImageResource(2131230925);
        } else {
            AppUtils6.loadAvatar(iv2, image);
        }
        // A new ClickListener carrying the fragment and this group replaces any listener left from
        // the row's previous use.
        itemView.setOnClickListener(
                new ClickListener( grouptabsfragment, group, 3 ));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        ViewGroup viewgroup;
        View inflate;
        viewgroup = parent;
        // attachToRoot is false because RecyclerView attaches the returned row itself.
        inflate = DrawableFactory.inflaterFor(viewgroup)
                .inflate( R.layout.item_browse_card, viewgroup, false);
        return new GenericViewHolder(inflate);
    }
}
