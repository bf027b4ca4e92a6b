package app.core;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * A pride (CSD) event card in the feed, with a join button.
 * Views come from layout item_feed_csd_event; a missing id fails when the holder is created.
 */
public final class CsdEventViewHolder extends RecyclerView.ViewHolder {
    /** The whole card; a tap opens the item. */
    public final View root;
    public final ShapeableImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final TextView location;
    public final TextView interested;
    public final MaterialButton joinButton;

    public CsdEventViewHolder(View view) {
        super(view);
        image = (ShapeableImageView) Objects.requireNonNull(view.findViewById(R.id.feed_csd_image));
        title = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_csd_title));
        subtitle = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_csd_subtitle));
        date = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_csd_date));
        location = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_csd_location));
        interested = (TextView) Objects.requireNonNull(view.findViewById(R.id.feed_csd_interested));
        joinButton = (MaterialButton) Objects.requireNonNull(view.findViewById(R.id.feed_csd_join));
        root = view;
    }
}
