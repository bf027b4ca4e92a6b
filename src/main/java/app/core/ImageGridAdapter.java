/*
 * RecyclerView adapter that shows each ImageItem as a full-size ImageView loaded from its url. A
 * tap opens PhotoViewerActivity with every url in the list and the tapped position as the start
 * index.
 */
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
        // The list is untyped, so any element that is not an ImageItem throws ClassCastException
        // here.
        ImageItem postMedia = (ImageItem) this.images.get(position);
        ImageView imageView = holder.imageView;
        ImageLoader.loadAvatar(imageView, postMedia.url);
        // A tap opens the pictures full screen at the tapped one.
        imageView.setOnClickListener(view -> {
            // The url array is rebuilt from the list when the tap happens, so it reflects items
            // added or removed after this row was bound.
            String[] urls = new String[this.images.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = ((ImageItem) this.images.get(i)).url;
            }
            android.content.Intent intent = new android.content.Intent(this.context, me.velrator.friendstime.PhotoViewerActivity.class);
            if (!(this.context instanceof android.app.Activity)) {
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Starting an activity from a context
                // that is not an Activity requires it.
                intent.addFlags(268435456);
            }
            intent.putExtra("urls", urls);
            // The position is read when the tap happens rather than captured at bind time, so it
            // stays correct after items above this one move.
            intent.putExtra("start_index", holder.getBindingAdapterPosition());
            this.context.startActivity(intent);
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ImageView imageView = new ImageView(this.context);
        // -1 is MATCH_PARENT on both axes. Together with FIT_CENTER and adjustViewBounds, the
        // whole picture is shown scaled with its aspect ratio kept.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        return new ImageHolder(imageView);
    }
}
