package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A life-event card of LifeEventsAdapter: the icon, the title and the meta line (date and category).
 */
public final class LifeEventViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout root;
    public final TextView iconView;
    public final TextView titleView;
    public final TextView metaView;

    public LifeEventViewHolder(LinearLayout root, TextView iconView, TextView titleView, TextView metaView) {
        super(root);
        this.root = root;
        this.iconView = iconView;
        this.titleView = titleView;
        this.metaView = metaView;
    }
}
