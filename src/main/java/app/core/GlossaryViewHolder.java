package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * Row of a glossary term or command in the search results. It uses the two-line row of the
 * hashtag results (layout item_search_hashtag): the title on top, the type and abbreviation
 * below. The adapter gives the row its click target.
 */
public final class GlossaryViewHolder extends RecyclerView.ViewHolder {
    public final SearchResultsAdapter adapter;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView body;

    public GlossaryViewHolder(SearchResultsAdapter adapter, @NonNull View view) {
        super(view);
        this.adapter = adapter;
        View titleView = view.findViewById(R.id.searchHashtagTag);
        titleView.getClass();
        this.title = (TextView) titleView;
        View bodyView = view.findViewById(R.id.searchHashtagCount);
        bodyView.getClass();
        this.body = (TextView) bodyView;
    }
}
