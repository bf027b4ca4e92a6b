/*
 * Holds the avatar, title, subtitle, time and action button views of one list row. They are looked
 * up once when the holder is built, so binding code can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    public final ShapeableImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final MaterialButton actionButton;

    public ListItemViewHolder(View view) {
        super(view);
        // findViewById returns null for a missing id and the cast passes null through, so a layout
        // without one of these ids leaves that field null. A view of another type throws
        // ClassCastException.
        View viewByIdRequireNonNull = view.findViewById(2131362284);
        this.avatarView = (ShapeableImageView) viewByIdRequireNonNull;
        View viewByIdRequireNonNull2 = view.findViewById(2131362285);
        this.titleView = (TextView) viewByIdRequireNonNull2;
        View viewByIdRequireNonNull3 = view.findViewById(2131362288);
        this.subtitleView = (TextView) viewByIdRequireNonNull3;
        View viewByIdRequireNonNull4 = view.findViewById(2131362286);
        this.timeView = (TextView) viewByIdRequireNonNull4;
        View viewByIdRequireNonNull5 = view.findViewById(2131362287);
        this.actionButton = (MaterialButton) viewByIdRequireNonNull5;
    }
}
