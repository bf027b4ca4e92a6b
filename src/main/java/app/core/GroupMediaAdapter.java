/*
 * Shows the activity's media URLs as square thumbnails in a RecyclerView. The adapter keeps no
 * copy of the list: count and binding both read getItems on every call. Each cell is a
 * ShapeableImageView built in code rather than from a layout, and binding loads the URL into it
 * and sets a click listener that carries that URL.
 */
package app.core;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.GroupMediaActivity;

public final class GroupMediaAdapter extends RecyclerView.Adapter {
    public final GroupMediaActivity activity;

    public GroupMediaAdapter(GroupMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.getItems().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        GroupMediaActivity groupMediaActivity = this.activity;
        // The item must be a String and position must be within the current list, or this line
        // throws.
        String url = (String) groupMediaActivity.getItems().get(position);
        ShapeableImageView imageView = imageViewHolder.imageView;
        AppUtils6.loadAvatar(imageView, url);
        // The listener is replaced on every bind, so a recycled view opens the URL of its current
        // position, not an older one.
        imageView.setOnClickListener(new SharedClickListener(groupMediaActivity, url, 29));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ShapeableImageView imageView = new ShapeableImageView(viewGroup.getContext());
        imageView.setContentDescription(viewGroup.getContext().getString(2131961823));
        int size = this.activity.getThumbSize();
        // The same size is used for width and height, which keeps every cell square.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float density = imageView.getResources().getDisplayMetrics().density;
        // Padding is one density-independent pixel: a density of 2.0 gives 2 px, and 1.5 is cut to
        // 1 px by the int cast.
        int padding = (int) (1.0f * density);
        imageView.setPadding(padding, padding, padding, padding);
        return new ImageViewHolder(imageView);
    }
}
