/*
 * RecyclerView adapter that shows the mutedUsers list held by a MutedListActivity. It reads the
 * activity's list directly on every count and bind instead of keeping its own copy, so the
 * activity must notify the adapter after changing that list. Each row shows the name, the
 * @username, a formatted mute time, an avatar or fallback image and an unmute button. The
 * activity's pendingRequest field decides which rows are bound for the first time.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.R;
import app.core.ImageLoader2;
import app.core.MutedUser;
import app.core.StringUtils;

public final class MutedUsersAdapter extends RecyclerView.Adapter {
    public final MutedListActivity activity;

    public MutedUsersAdapter(MutedListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.mutedUsers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventItemHolder typedHolder = (EventItemHolder) holder;
        typedHolder.getClass();
        MaterialButton unmuteButton = typedHolder.actionButton;
        AppCompatImageView avatarView = typedHolder.icon;
        MutedListActivity mutedListActivity = this.activity;
        // position comes from RecyclerView and must lie within mutedUsers; changing the list
        // without notifying the adapter can make get throw IndexOutOfBoundsException.
        MutedUser user = (MutedUser) mutedListActivity.mutedUsers.get(position);

        typedHolder.title.setText(user.displayName);
        typedHolder.subtitle.setText("@".concat(user.username));

        TextView timeAgoView = typedHolder.date;
        Context context = typedHolder.itemView.getContext();
        Object[] objArr = new Object[1];
        objArr[0] = user.mutedAt;
        timeAgoView.setText(context.getString(2131956913, objArr));
        timeAgoView.setTextColor(ContextCompat.getColor(mutedListActivity, 2131099698));

        String avatarUrl = user.profilePic;
        // A null or blank profilePic falls back to a bundled drawable, so every bind sets the
        // avatar one way or the other.
        if (avatarUrl != null && !StringUtils.isBlank(avatarUrl)) {
            ImageLoader2.load(avatarView, avatarUrl);
        } else {
            avatarView.setImageResource(2131755010);
        }

        unmuteButton.setText(typedHolder.itemView.getContext().getString(2131956919));
        // A fresh listener on each bind captures this row's user, so a recycled view acts on the
        // user it currently shows.
        unmuteButton.setOnClickListener(new ClickDispatcher4(mutedListActivity, user, 23));

        boolean isNewItem = false;
        // Only rows past the highest position bound so far count as new. pendingRequest only
        // grows here, so scrolling back does not re-animate rows.
        if (position > mutedListActivity.pendingRequest) {
            isNewItem = true;
        }
        // Example: with pendingRequest at 5, binding position 3 leaves isNewItem false, while
        // binding position 6 sets it true and raises pendingRequest to 6.
        if (isNewItem) {
            mutedListActivity.pendingRequest = position;
        }

        View itemView = typedHolder.itemView;
        itemView.getClass();
        AppUtils.resetViewState(itemView, isNewItem);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params from the row's XML apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blocked_user, parent, false);
        itemView.getClass();
        return new EventItemHolder(itemView);
    }
}
