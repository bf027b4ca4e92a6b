/*
 * Holds the three views of one GIF grid cell, looked up once when the holder is created so every
 * later bind can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.R;

/** One GIF of the picker grid (layout item_gif_grid): the tappable cell, its preview and badge. */
public final class GifGridViewHolder extends RecyclerView.ViewHolder {
    public final View container;
    public final ImageView image;
    public final TextView badgeView;

    public GifGridViewHolder(View view) {
        super(view);
        // requireNonNull throws NullPointerException right here if the inflated layout lacks any
        // of the three ids.
        container = Objects.requireNonNull(view.findViewById(R.id.gif_grid_container));
        image = (ImageView) Objects.requireNonNull(view.findViewById(R.id.gif_grid_image));
        badgeView = (TextView) Objects.requireNonNull(view.findViewById(R.id.gif_grid_badge));
    }
}
