package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A scheduled-post row of the admin system check (SysCheckAdapter): the card with its thumbnail,
 * status badge, meta line and caption, built in code and handed in by onCreateViewHolder.
 */
public final class PublishViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final ImageView thumb;
    public final TextView status;
    public final TextView meta;
    public final TextView caption;

    public PublishViewHolder(View root, ImageView thumb, TextView status, TextView meta, TextView caption) {
        super(root);
        this.root = root;
        this.thumb = thumb;
        this.status = status;
        this.meta = meta;
        this.caption = caption;
    }
}
