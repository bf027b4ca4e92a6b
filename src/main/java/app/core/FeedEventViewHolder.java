package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * An event card in the feed: host, picture, title, date, place, text and attendee count.
 * Views come from layout item_feed_event_card; a missing id fails when the holder is created.
 */
public final class FeedEventViewHolder extends RecyclerView.ViewHolder {
    /** The whole card; a tap opens the item. */
    public final View root;
    public final ShapeableImageView avatar;
    public final TextView hostName;
    public final TextView hostMeta;
    public final ShapeableImageView image;
    public final TextView title;
    public final TextView date;
    public final TextView location;
    public final TextView description;
    public final TextView attendees;

    public FeedEventViewHolder(View view) {
        super(view);
        avatar = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_event_avatar));
        hostName = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_event_host_name));
        hostMeta = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_event_host_meta));
        image = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_event_image));
        title = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_event_title));
        date = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_event_date));
        location = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_event_location));
        description = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_event_description));
        attendees = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_event_attendees));
        root = view;
    }
}
