/*
 * Holds a list row's thumbnail, title, subtitle and action button, looked up once when the holder
 * is created.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class MediaItemViewHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView thumbnail;
    public final TextView title;
    public final TextView subtitle;
    public final MaterialButton actionButton;

    public MediaItemViewHolder(View view) {
        // The casts throw if the layout puts a different view type under one of these ids; a
        // missing id gives a null field.
        super(view);
        View thumbnailView = view.findViewById(2131363055);
        thumbnail = (ShapeableImageView) thumbnailView;
        View titleView = view.findViewById(2131363057);
        title = (TextView) titleView;
        View subtitleView = view.findViewById(2131363058);
        subtitle = (TextView) subtitleView;
        View actionButtonView = view.findViewById(2131363056);
        actionButton = (MaterialButton) actionButtonView;
    }
}
