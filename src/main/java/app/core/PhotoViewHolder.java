package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.R;

/**
 * Page of PhotoPageAdapter (layout item_photo_page): the zoomable photo and the loading indicator
 * that ActionRunnable mode 23 hides shortly after binding.
 */
public final class PhotoViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final View indicator;

    public PhotoViewHolder(View view) {
        super(view);
        image = Objects.requireNonNull((ImageView) view.findViewById(R.id.photo_page_image));
        indicator = Objects.requireNonNull(view.findViewById(R.id.photo_page_progress));
    }
}
