package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * A document row of the legal list (item_legal_doc): titleView holds the document's icon,
 * subtitleView its title and metaView the version/date line.
 */
public final class MetaTextHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView metaView;

    public MetaTextHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.tv_doc_icon);
        this.subtitleView = view.findViewById(R.id.tv_doc_title);
        this.metaView = view.findViewById(R.id.tv_doc_updated);
    }
}
