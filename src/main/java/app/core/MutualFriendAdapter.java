/*
 * RecyclerView adapter that shows a list of UserRef rows. onCreateViewHolder inflates
 * item_mutual_friend into a ContactViewHolder. onBindViewHolder fills in the title, the @-subtitle
 * and the avatar from the user at that position, and attaches a click listener carrying the user
 * and this adapter. The items list starts empty, is filled from outside, and getItemCount reports
 * its size.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

public final class MutualFriendAdapter extends RecyclerView.Adapter {
    /**
     * Every element is cast to UserRef at bind time, so adding any other type throws
     * ClassCastException when that row is shown.
     */
    public final ArrayList items;
    public final LambdaDispatcher listener;
    public final Context context;

    public MutualFriendAdapter(Context ctx, LambdaDispatcher listener) {
        this.context = ctx;
        this.listener = listener;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ContactViewHolder h = (ContactViewHolder) holder;
        h.getClass();
        AppCompatImageView avatarView = h.avatar;
        TextView subtitleView = h.subtitleView;

        UserRef user = (UserRef) this.items.get(pos);
        // The title falls back from displayName to username to a string resource, so a row never
        // shows a blank name.
        String displayName = user.displayName;
        if (StringUtils.isBlank(displayName)) {
            String username = user.username;
            if (!StringUtils.isBlank(username)) {
                displayName = username;
            } else {
                displayName = h.itemView.getContext().getString(2131956952);
                displayName.getClass();
            }
        }
        h.titleView.setText(displayName);

        String username = user.username;
        // The subtitle is "@" plus the username, so "abc" shows "@abc". When the username is blank
        // the view is set to GONE and takes no space in the row.
        subtitleView.setText(StringUtils.isBlank(username) ? "" : "@".concat(username));
        subtitleView.setVisibility(StringUtils.isBlank(username) ^ true ? View.VISIBLE : View.GONE);

        String avatarUrl = user.avatarUrl;
        // A null or blank URL shows a fixed drawable instead of attempting a load.
        if (avatarUrl == null || StringsKt.isBlank(avatarUrl)) {
            avatarView.setImageResource(2131230850);
        } else {
            AppUtils6.loadAvatar(avatarView, avatarUrl);
        }

        View itemView = h.itemView;
        String cd = itemView.getContext().getString(2131956948, displayName);
        itemView.setContentDescription(cd);
        itemView.setOnClickListener(new DispatchClickListener(user, this, 29));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_mutual_friend, parent, false);
        return new ContactViewHolder(Objects.requireNonNull(view));
    }
}
