/*
 * RecyclerView view holder whose whole item view is one ShapeableImageView, kept in a public field
 * so binding code can set the image directly.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView imageView;

    public ImageViewHolder(ShapeableImageView imageView) {
        super(imageView);
        this.imageView = imageView;
    }
}
