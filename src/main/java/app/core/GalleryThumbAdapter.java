/*
 * Shows a list of gallery items as thumbnails in a RecyclerView. The constructor copies the given
 * list into the adapter's own ArrayList, which getItemCount and onBindViewHolder read.
 * onCreateViewHolder inflates one thumbnail layout per holder. onBindViewHolder picks which image
 * address to load, shows a video marker only for videos and attaches a click handler built from
 * the holder and this adapter.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

public final class GalleryThumbAdapter extends RecyclerView.Adapter {

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Every position returns the same view type, so all rows share one holder kind and
        // onCreateViewHolder ignores its type argument.
        return 27153;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IconViewHolder iconViewHolder = (IconViewHolder) viewHolder;
        iconViewHolder.getClass();
        GalleryItem galleryItem = (GalleryItem) this.items.get(i);
        galleryItem.getClass();
        String imageUrl = galleryItem.thumb;
        String mediaType = galleryItem.mediaType;
        // Picks the image: a video uses its poster, and anything else uses the thumb, falling back
        // to the full url when the thumb is blank. For example, a photo with a blank thumb and url
        // "a.jpg" loads "a.jpg", while a video loads its poster even when that is blank.
        if (mediaType.equals("video")) {
            imageUrl = galleryItem.poster;
        } else if (StringUtils.isBlank(imageUrl)) {
            imageUrl = galleryItem.url;
        }
        boolean isBlank = StringUtils.isBlank(imageUrl);
        ImageView imageView = iconViewHolder.primaryIcon;
        // With no usable address the placeholder drawable is set explicitly, replacing whatever
        // image a recycled holder showed before.
        if (!isBlank) {
            AppUtils6.loadAvatar(imageView, imageUrl);
        } else {
            imageView.setImageResource(R.drawable.images_multiple_outline);
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the video marker takes no space on non-video
        // items.
        iconViewHolder.secondaryIcon.setVisibility(mediaType.equals("video") ? 0 : 8);
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // row.
        iconViewHolder.itemView.setOnClickListener(new ClickHandler4(iconViewHolder, this, 15));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        return new IconViewHolder(Objects.requireNonNull(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_thumb, viewGroup, false)));
    }

    public GalleryThumbAdapter(List<GalleryItem> list, Context context) {
        this.context = context;
        // Copying into a fresh list means later changes to the caller's list do not reach the
        // adapter.
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        arrayList.addAll(list);
    }

    public final Context context;
    public final ArrayList items;
    public boolean hasSelection;
}
