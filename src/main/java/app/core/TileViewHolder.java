/*
 * A RecyclerView holder that looks up the tile image, title, footer, subtitle and action button
 * once, when it is created. It keeps them in final fields for reuse on every bind.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class TileViewHolder extends RecyclerView.ViewHolder {
        public final ShapeableImageView imageView;
        public final TextView titleView;
        public final TextView footerView;
        public final TextView subtitleView;
        public final MaterialButton actionButton;

    public TileViewHolder(View view) {
        super(view);
        View imageView = view.findViewById(R.id.tile_image);
        // Each getClass() throws NullPointerException when an id is missing from the layout, and
        // each cast fails if the view has another type. A wrong layout therefore fails here rather
        // than during binding.
        imageView.getClass();
        this.imageView = (ShapeableImageView) imageView;
        View titleView = view.findViewById(R.id.tile_title);
        titleView.getClass();
        this.titleView = (TextView) titleView;
        View footerView = view.findViewById(R.id.tile_footer);
        footerView.getClass();
        this.footerView = (TextView) footerView;
        View subtitleView = view.findViewById(R.id.tile_subtitle);
        subtitleView.getClass();
        this.subtitleView = (TextView) subtitleView;
        View actionButton = view.findViewById(R.id.tile_action);
        actionButton.getClass();
        this.actionButton = (MaterialButton) actionButton;
    }
}
