package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One mention card of MentionsAdapter: the card itself, the avatar, the author name, the meta line
 * (kind, time, hidden mark), the mention text, the quoted post excerpt and the owner's
 * hide/show button. The views are built in code by MentionsAdapter.onCreateViewHolder.
 */
public final class MentionViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView avatar;
    public final TextView nameView;
    public final TextView metaView;
    public final TextView contentView;
    public final TextView quoteView;
    public final TextView actionButton;

    public MentionViewHolder(View root, ImageView avatar, TextView nameView, TextView metaView, TextView contentView,
            TextView quoteView, TextView actionButton) {
        super(root);
        this.root = root;
        this.avatar = avatar;
        this.nameView = nameView;
        this.metaView = metaView;
        this.contentView = contentView;
        this.quoteView = quoteView;
        this.actionButton = actionButton;
    }
}
