/*
 * Caches an image view and two text views of a list row so a RecyclerView adapter can bind data
 * without repeated view lookups.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

public final class ContactViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatar;
    public final TextView titleView;
    public final TextView subtitleView;

    public ContactViewHolder(View view) {
        super(view);
        View viewViewById = view.findViewById(2131364169);
        // Each lookup is checked, so a layout missing any of the three ids fails with
        // NullPointerException here rather than during binding; a view of another type fails the
        // cast.
        Objects.requireNonNull(viewViewById);
        this.avatar = (ShapeableImageView) viewViewById;
        View viewViewById2 = view.findViewById(2131364170);
        Objects.requireNonNull(viewViewById2);
        this.titleView = (TextView) viewViewById2;
        View viewViewById3 = view.findViewById(2131364171);
        Objects.requireNonNull(viewViewById3);
        this.subtitleView = (TextView) viewViewById3;
    }
}
