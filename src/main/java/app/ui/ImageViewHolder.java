/*
 * RecyclerView holder that looks up its two ImageViews once, at construction, so binding code can
 * reuse them; the getClass() after each findViewById throws NullPointerException if the layout
 * lacks either id.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView primaryImage;
    public final ImageView secondaryImage;

    public ImageViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(2131363066);
        findViewById.getClass();
        this.primaryImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131363067);
        findViewById2.getClass();
        this.secondaryImage = (ImageView) findViewById2;
    }
}
