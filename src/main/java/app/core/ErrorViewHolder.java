package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A reported-error row of the admin system check (SysCheckAdapter): the card with its count badge,
 * screen name, message and meta line, built in code and handed in by onCreateViewHolder.
 */
public final class ErrorViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView badge;
    public final TextView screenView;
    public final TextView messageView;
    public final TextView metaView;

    public ErrorViewHolder(View root, TextView badge, TextView screenView, TextView messageView, TextView metaView) {
        super(root);
        this.root = root;
        this.badge = badge;
        this.screenView = screenView;
        this.messageView = messageView;
        this.metaView = metaView;
    }
}
