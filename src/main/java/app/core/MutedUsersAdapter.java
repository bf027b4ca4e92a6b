/*
 * Lists the users muted in MutedListActivity. Each row shows the display name, the "@" handle, the
 * time muted, an avatar and an unmute button. The list and the highest bound position are read
 * from, and written to, the activity, and onCreateViewHolder inflates the shared blocked-user
 * layout for each row.
 */
package app.core;


import app.ui.AppUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.R;

public final class MutedUsersAdapter extends RecyclerView.Adapter {
    public final MutedListActivity activity;

    public MutedUsersAdapter(MutedListActivity mutedListActivity) {
        this.activity = mutedListActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.mutedUsers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListItemViewHolder listItemViewHolder = (ListItemViewHolder) viewHolder;
        listItemViewHolder.getClass();
        MaterialButton materialButton = listItemViewHolder.actionButton;
        AppCompatImageView appCompatImageView = listItemViewHolder.avatarView;
        Object[] objArr = new Object[1];
        MutedListActivity mutedListActivity = this.activity;
        MutedUser mutedUser = (MutedUser) mutedListActivity.mutedUsers.get(i);
        listItemViewHolder.titleView.setText(mutedUser.displayName);
        listItemViewHolder.subtitleView.setText("@".concat(mutedUser.username));
        TextView textView = listItemViewHolder.timeView;
        Context context = listItemViewHolder.itemView.getContext();
        // The mutedAt value is passed unchanged into the "muted since" string, so its format is
        // whatever the list data holds.
        objArr[0] = mutedUser.mutedAt;
        textView.setText(context.getString(R.string.muted_since, objArr));
        textView.setTextColor(ContextCompat.getColor(mutedListActivity, R.color.text_muted));
        String str = mutedUser.profilePic;
        // A null or blank picture address falls back to a bundled placeholder image instead of
        // loading an avatar.
        if (str == null || StringsKt.isBlank(str)) {
            appCompatImageView.setImageResource(2131755010);
        } else {
            AppUtils6.loadAvatar(appCompatImageView, str);
        }
        materialButton.setText(listItemViewHolder.itemView.getContext().getString(R.string.button_unmute));
        // The click listener is built with the activity, this row's user and kind 28.
        materialButton.setOnClickListener(new DispatchClickListener(mutedListActivity, mutedUser, 28));
        boolean z = false;
        // The activity's pendingRequest serves here as the highest position bound so far. A row
        // above it sets the flag and raises the stored value, so only newly reached rows are
        // flagged.
        if (i > mutedListActivity.pendingRequest) {
            z = true;
        }
        if (z) {
            mutedListActivity.pendingRequest = i;
        }
        View view = listItemViewHolder.itemView;
        view.getClass();
        // Runs on every bind, passing the flag so AppUtils.resetViewState can tell a newly reached
        // row from a rebound one.
        AppUtils.resetViewState(view, z);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        from.getClass();
        View inflate = from.inflate(R.layout.item_blocked_user, viewGroup, false);
        inflate.getClass();
        return new ListItemViewHolder(inflate);
    }
}
