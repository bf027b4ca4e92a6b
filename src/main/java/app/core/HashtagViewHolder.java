package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

/**
 * Row of a trending hashtag in the search results (layout item_search_hashtag): the tag and its
 * post count. The adapter gives the row its click target.
 */
public final class HashtagViewHolder extends RecyclerView.ViewHolder {
    public final SearchResultsAdapter adapter;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView countView;

    public HashtagViewHolder(SearchResultsAdapter adapter, @NonNull View view) {
        super(view);
        this.adapter = adapter;
        View tag = view.findViewById(R.id.searchHashtagTag);
        tag.getClass();
        this.tagView = (TextView) tag;
        View count = view.findViewById(R.id.searchHashtagCount);
        count.getClass();
        this.countView = (TextView) count;
    }
}
