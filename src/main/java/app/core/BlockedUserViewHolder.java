package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Row of item_blocked_user (group join requests, group invites): avatar, name, subtitle, a
 * message line and an action button, looked up once by the row's ids. The second names are the
 * ones the invites list uses for the same views (imageView, titleView, footerView).
 */
public final class BlockedUserViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView avatarView;
    public final TextView nameView;
    public final TextView subtitleView;
    public final TextView messageView;
    public final MaterialButton actionButton;

    public final AppCompatImageView imageView;
    public final TextView titleView;
    public final TextView footerView;

    public BlockedUserViewHolder(View view) {
        super(view);
        // Same ids as the other rows built on this layout (ListItemViewHolder): 0x7f0a01ec image,
        // 0x7f0a01ed title, 0x7f0a01f0 subtitle, 0x7f0a01ee third line, 0x7f0a01ef button.
        this.avatarView = (AppCompatImageView) view.findViewById(2131362284);
        this.nameView = (TextView) view.findViewById(2131362285);
        this.subtitleView = (TextView) view.findViewById(2131362288);
        this.messageView = (TextView) view.findViewById(2131362286);
        this.actionButton = (MaterialButton) view.findViewById(2131362287);
        this.imageView = this.avatarView;
        this.titleView = this.nameView;
        this.footerView = this.messageView;
    }
}
