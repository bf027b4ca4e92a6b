/*
 * Shows the follower list owned by FollowersListActivity. It reads items, session and seen ids
 * from the activity on every call and keeps no copy of its own. Each bound row gets a rounded card
 * with a tinted ripple, an avatar, the name and @handle, and a row click handler. Every user other
 * than the signed-in one also gets a follow button whose state and enabling come from the
 * activity.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.R;
import app.ui.FtUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FollowersAdapter extends RecyclerView.Adapter {

    public final FollowersListActivity activity;

    public FollowersAdapter(FollowersListActivity activity) {
        this.activity = activity;
    }

    /**
     * Counts the activity's current list, so the activity must notify the adapter after changing
     * that list.
     */
    @Override public int  getItemCount() { return activity.getItems().size(); }
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
        return new MediaItemViewHolder(Objects.requireNonNull(DrawableFactory
                .inflaterFor(p).inflate(R.layout.item_follow_user, p, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        MediaItemViewHolder h = (MediaItemViewHolder) holder;
        final FollowersListActivity a = activity;
        FollowState u = (FollowState) a.getItems().get(pos);

        View itemView = h.itemView;
        Context ctx = itemView.getContext();
        GradientDrawable bg = FtUtils.createCardBackground(
                ctx, 18, 0, 12);
        // The ripple keeps windows_blue's RGB and sets alpha to 0x33 (51 of 255, about 20%), so
        // 0xFF112233 becomes 0x33112233.
        itemView.setBackground(new RippleDrawable(
                ColorStateList.valueOf(
                        (ContextCompat.getColor(ctx,
                                R.color.windows_blue) & 0x00FFFFFF) | 0x33000000),
                bg, null));
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp =
                lp instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) lp : null;
        // Margins are applied only when the parent supplies margin-capable layout params.
        if (mlp != null) {
            mlp.leftMargin   = DialogFactory.dpToPx(12, ctx);
            mlp.rightMargin  = DialogFactory.dpToPx(12, ctx);
            mlp.topMargin    = DialogFactory.dpToPx(4,  ctx);
            mlp.bottomMargin = DialogFactory.dpToPx(4,  ctx);
            itemView.setLayoutParams(mlp);
        }
        itemView.setPadding(
                DialogFactory.dpToPx(14, ctx), DialogFactory.dpToPx(12, ctx), DialogFactory.dpToPx(14, ctx), DialogFactory.dpToPx(12, ctx));

        h.title.setText(u.displayName);
        h.subtitle.setText("@".concat(u.handle));
        // A null or blank URL shows the default user icon, which also replaces any avatar left
        // over from a recycled row.
        if (u.avatarUrl != null && !StringUtils.isBlank(u.avatarUrl)) {
            AppUtils6.loadAvatar(h.thumbnail, u.avatarUrl);
        } else {
            h.thumbnail.setImageResource(R.drawable.ic_fi_user);
        }

        h.itemView.setOnClickListener(new ClickHandler4(a, u, 5));

        SessionStore session = a.session;
        if (session == null) {
            // Binding before the activity has set its session throws here.
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
        }

        // Kein Follow-Button für sich selbst
        boolean isSelf = u.userId == session.getUserId();
        // Recycled holders may still carry a previous user's tag and listener, so both are cleared
        // when the button is hidden.
        if (isSelf) {
            h.actionButton.setVisibility(View.GONE);
            h.actionButton.setTag(null);
            h.actionButton.setOnClickListener(null);
        } else {
            h.actionButton.setVisibility(View.VISIBLE);
            FollowersListActivity.updateFollowButton(a, h, u);
            h.actionButton.setTag(u.userId);
            // The button stays disabled while the user's id is among the activity's seen ids.
            h.actionButton.setEnabled(!a.getSeenIds().contains(u.userId));
            h.actionButton.setOnClickListener(new ActionClickListener13(a, u, h, 2));
        }
    }
}
