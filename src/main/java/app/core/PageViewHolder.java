package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import me.velrator.friendstime.R;

/** A page row of the search results: picture, name, category and likes (the preview_* views). */
public final class PageViewHolder extends RecyclerView.ViewHolder {
    public final SearchResultsAdapter adapter;
    public final AppCompatImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView footer;

    public PageViewHolder(SearchResultsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.image = (AppCompatImageView) view.findViewById(R.id.preview_image);
        this.title = (TextView) view.findViewById(R.id.preview_title);
        this.subtitle = (TextView) view.findViewById(R.id.preview_text);
        this.footer = (TextView) view.findViewById(R.id.preview_url);
    }
}
