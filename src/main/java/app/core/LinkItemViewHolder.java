/*
 * RecyclerView holder whose view fields are assigned from outside after construction. The checked
 * getters throw an uninitialized-property exception naming the field while it is still null; the
 * other fields are read directly and may be null.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class LinkItemViewHolder extends RecyclerView.ViewHolder {

    public TextView badge;
    public ImageView img;
    public TextView title;
    public View root;
    /** Gallery cell (MediaGalleryAdapter): thumbnail, selection ring and video duration. */
    public ImageView icon;
    public View ring;
    public TextView duration;

    public LinkItemViewHolder(View view) {
        super(view);
    }

    /**
     * Reading before assignment throws instead of returning null; the throw null after it is not
     * reached.
     */
    public final TextView getBadge() {
        TextView textView = this.badge;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("badge");
        throw null;
    }

    public final ImageView getIcon() {
        ImageView imageView = this.icon;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("icon");
        throw null;
    }

    public final ImageView getImg() {
        ImageView imageView = this.img;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("img");
        throw null;
    }
}
