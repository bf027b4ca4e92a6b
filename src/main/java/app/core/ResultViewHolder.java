package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A check row of the admin system check (SysCheckAdapter): the card with its status badge, label,
 * value and detail line, built in code and handed in by onCreateViewHolder.
 */
public final class ResultViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView badge;
    public final TextView labelView;
    public final TextView valueView;
    public final TextView detailView;

    public ResultViewHolder(View root, TextView badge, TextView labelView, TextView valueView, TextView detailView) {
        super(root);
        this.root = root;
        this.badge = badge;
        this.labelView = labelView;
        this.valueView = valueView;
        this.detailView = detailView;
    }
}
