/*
 * Holds a media row's thumbnail and icon ImageViews, found once when the holder is created so
 * binding code can use them without repeated findViewById lookups.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;

public final class ImageViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final ImageView icon;

    public ImageViewHolder2(View view) {
        super(view);
        View thumbnailView = view.findViewById(R.id.mediaThumbnail);
        this.thumbnail = (ImageView) thumbnailView;
        View iconView = view.findViewById(R.id.mediaIcon);
        this.icon = (ImageView) iconView;
    }
}
