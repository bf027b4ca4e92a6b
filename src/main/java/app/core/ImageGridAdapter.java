package app.core;

import ft.ImageLoader;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ImageGridAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList images;
    public final int spanCount;
    public final boolean selectable;

    public ImageGridAdapter(int spanCount, Context context, ArrayList images, boolean selectable) {
        this.context = context;
        this.images = images;
        this.spanCount = spanCount;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageHolder holder = (ImageHolder) viewHolder;
        ImageItem postMedia = (ImageItem) this.images.get(position);
        ImageView imageView = holder.imageView;
        ImageLoader.loadAvatar(imageView, postMedia.url);
        imageView.setOnClickListener(new ChipClickListener(this, position, 16));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each item view is an ImageView built in code; no layout is inflated and the parent is
        // not used.
        ImageView imageView = new ImageView(this.context);
        // -1 is MATCH_PARENT in both directions. adjustViewBounds keeps the image's aspect ratio
        // within that space.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        return new ImageHolder(imageView);
    }
}
