/*
 * Shows mention suggestions in a RecyclerView: each row is inflated from item_mention_user and
 * displays a user's name, @username and avatar. A tap is routed through ClickAction, which gets
 * the holder, this adapter and the bound user. Rows come from the public items list, which callers
 * fill directly.
 */
package app.ui;
import app.core.DrawableFactory;
import app.core.ImageLoader2;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.velrator.friendstime.R;
import app.core.ClickAction;
import app.core.CommonUtils;
import app.core.MentionUser;
import app.core.TextUtil;

public final class MentionUserAdapter extends RecyclerView.Adapter<MentionUserViewHolder> {
    /**
     * Callers change this list directly, and RecyclerView only sees a change after a matching
     * notify call.
     */
    public final ArrayList<MentionUser> items;
    public final MentionClickHandler listener;

    public MentionUserAdapter(MentionClickHandler listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(MentionUserViewHolder holder, int position) {
        AppCompatImageView avatarView = holder.avatarView;
        MentionUser user = this.items.get(position);
        holder.nameView.setText(user.name);
        holder.usernameView.setText("@".concat(user.username));
        String avatarUrl = user.avatarUrl;
        if (avatarUrl != null && !TextUtil.isBlank(avatarUrl)) {
            ImageLoader2.load(avatarView, avatarUrl);
        } else {
            // No avatar available: show the placeholder drawable
            avatarView.setImageResource(2131230850);
        }
        // A new listener is set on every bind, so a recycled row never keeps the previous user as
        // its click target.
        holder.itemView.setOnClickListener(new ClickAction(holder, this, user, 27));
    }

    @Override
    public final MentionUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = DrawableFactory.inflaterOf(parent).inflate(R.layout.item_mention_user, parent, false);
        return new MentionUserViewHolder(view);
    }
}
