/*
 * Row holder for SearchResultsAdapter that looks up the avatar, title, subtitle, status, timestamp
 * and amount views once at construction. Binding code can then set them without repeated
 * findViewById calls.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ItemViewHolder29 extends RecyclerView.ViewHolder {
    public final SearchResultsAdapter adapter;
    public final TextView amount;
    public final ShapeableImageView avatar;
    public final TextView statusLabel;
    public final TextView subtitle;
    public final TextView timestamp;
    public final TextView title;

    public ItemViewHolder29(SearchResultsAdapter searchResultsAdapter, View view) {
        super(view);
        this.adapter = searchResultsAdapter;
        // findViewById gives null when the layout lacks an id, which leaves that field null rather
        // than failing here.
        this.avatar = (ShapeableImageView) view.findViewById(R.id.txtAvatar);
        this.title = (TextView) view.findViewById(R.id.txtTitle);
        this.subtitle = (TextView) view.findViewById(R.id.txtSubtitle);
        this.statusLabel = (TextView) view.findViewById(R.id.txtStatus);
        this.timestamp = (TextView) view.findViewById(R.id.txtTimestamp);
        this.amount = (TextView) view.findViewById(R.id.txtAmount);
    }
}
