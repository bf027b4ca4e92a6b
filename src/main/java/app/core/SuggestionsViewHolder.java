package app.core;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * The card of suggested people; FeedAdapter fills container with one chip per suggestion.
 * Views come from layout item_suggestions_card; a missing id fails when the holder is created.
 */
public final class SuggestionsViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;

    public SuggestionsViewHolder(View view) {
        super(view);
        container = (LinearLayout) Objects.requireNonNull(view.findViewById(R.id.feed_suggestions_container));
    }
}
