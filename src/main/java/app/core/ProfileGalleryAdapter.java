/*
 * Adapter that reads straight from the gallery viewer activity's items list, so the count and
 * binding follow that list as it currently stands. Each cell shows a thumbnail, the poster for
 * videos and the image url otherwise, plus an icon shown only for videos. For videos the icon and
 * thumbnail share one ClickDispatcher6, while image thumbnails are not clickable.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.friendstime.R;

public final class ProfileGalleryAdapter extends RecyclerView.Adapter {
    public final ProfileGalleryViewerActivity activity;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder2 galleryHolder = (ImageViewHolder2) holder;
        galleryHolder.getClass();
        ImageView icon = galleryHolder.icon;
        ImageView thumbnail = galleryHolder.thumbnail;
        ProfileGalleryViewerActivity activity = this.activity;
        GalleryItem item = (GalleryItem) activity.items.get(position);
        // mediaType must be non-null, and only an exact, case-sensitive "video" marks a video;
        // anything else is treated as an image.
        boolean equals = item.mediaType.equals("video");
        String url;
        if (item.mediaType.equals("video")) {
            url = item.poster;
        } else {
            url = item.url;
        }
        // A null or blank url shows a fixed placeholder drawable instead of loading anything.
        if (!StringUtils.isNullOrBlank(url)) {
            AppUtils6.loadAvatar(thumbnail, url);
        } else {
            thumbnail.setImageResource(2131231033);
        }
        thumbnail.setContentDescription(activity.getString(equals ? 2131952307 : 2131957359));
        // The icon is GONE (8) for images, so its listener, which is always set, cannot be reached
        // for them.
        icon.setVisibility(equals ? 0 : 8);
        ClickDispatcher6 clickHandler = new ClickDispatcher6(equals, item, activity, 6);
        icon.setOnClickListener(clickHandler);
        // For images the thumbnail listener is cleared and clickability turned off, so a holder
        // recycled from a video does not keep the video handler.
        thumbnail.setOnClickListener(!equals ? null : clickHandler);
        thumbnail.setClickable(equals);
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }

    public ProfileGalleryAdapter(ProfileGalleryViewerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent throws here.
        parent.getClass();
        return new ImageViewHolder2(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profil_galerie_seite, parent, false)));
    }
}
