/*
 * RecyclerView holder that looks up the four child views of a media item once, when it is built.
 * The adapter then binds data through the public fields without searching the view tree again.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class MediaItemViewHolder2 extends RecyclerView.ViewHolder {
    public final FrameLayout container;
    public final ShapeableImageView image;
    public final ImageView badge;
    public final TextView title;

    /**
     * findViewById returns null for an id the layout lacks, and a view of another type fails the
     * cast with ClassCastException.
     */
    public MediaItemViewHolder2(View v) {
        super(v);
        this.image = (ShapeableImageView) v.findViewById(R.id.media_image);
        this.container = (FrameLayout) v.findViewById(R.id.media_container);
        this.title = (TextView) v.findViewById(R.id.media_title);
        this.badge = (ImageView) v.findViewById(R.id.media_badge);
    }
}
