/*
 * Fills rows of the blocked-users list from the friends list held by a CloseFriendsActivity. The
 * item count and each bound row read that list directly, by position. A row shows a display name
 * built from the non-blank name parts, the @username, and a status line and button whose text,
 * colour and listener mode depend on the verified flag. The avatar comes from the profile picture
 * URL when present, and a fixed image otherwise.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.R;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class BlockedUsersAdapter4 extends RecyclerView.Adapter {

    public final CloseFriendsActivity activity;

    public BlockedUsersAdapter4(CloseFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's live list, so the count always matches whatever the activity holds
        // at bind time.
        return activity.friends.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder3 vh = (UserViewHolder3) holder;
        AppCompatImageView avatar = vh.av;
        TextView statusView = vh.st;
        MaterialButton actionButton = vh.bt;
        CloseFriendsActivity activity = this.activity;
        FriendRow friend = (FriendRow) activity.friends.get(position);
        TextView nameView = vh.nm;
        // Blank name parts are dropped before joining. First name "Ana" with a blank last name
        // gives "Ana", while "Ana" and "Berg" give "Ana Berg".
        String[] nameParts = new String[]{friend.firstname, friend.lastname};
        Iterable parts = ArraysKt.toList(nameParts);
        ArrayList nonBlankParts = new ArrayList<>();
        for (Object part : parts) {
            if (!StringUtils.isBlank((String) part)) {
                nonBlankParts.add(part);
            }
        }
        // A limit of -1 means no truncation, so the "..." marker is never used here.
        String displayName = CollectionsKt.joinToString(nonBlankParts, " ", "", "", -1, "...", null);
        // When both parts were blank the joined result is empty, and the row falls back to the
        // username.
        if (StringUtils.isBlank(displayName)) {
            displayName = friend.username;
        }
        nameView.setText(displayName);
        DrawableFactory.setPrefixedText(vh.su, "@", friend.username);
        // Verified friends get listener mode 0 and the other set of texts and colour; all others
        // get mode 1. The listener is replaced on every bind, so a recycled row never keeps the
        // previous friend's action.
        if (friend.verified) {
            statusView.setText(activity.getString(2131952633));
            statusView.setTextColor(activity.getColor(2131099694));
            actionButton.setText(activity.getString(2131952621));
            UserActionListener listener = new UserActionListener(vh, activity, friend, 0);
            actionButton.setOnClickListener(listener);
        } else {
            statusView.setText(activity.getString(2131952632));
            statusView.setTextColor(activity.getColor(2131099698));
            actionButton.setText(activity.getString(2131952620));
            UserActionListener listener = new UserActionListener(vh, activity, friend, 1);
            actionButton.setOnClickListener(listener);
        }
        String url = friend.profilePic;
        // A null or blank URL falls through to the fixed image. Setting it explicitly keeps a
        // recycled row from showing an earlier friend's avatar.
        if (url != null && !StringsKt.isBlank(url)) {
            AppUtils6.loadAvatar(avatar, url);
            // Returning here skips the default image after a remote load has been started.
            return;
        }
        avatar.setImageResource(2131755010);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_blocked_user, parent, false);
        // Fails at once if inflation returned no view, before the holder looks up its children.
        Objects.requireNonNull(view);
        UserViewHolder3 holder = new UserViewHolder3(view);
        return holder;
    }
}
