/*
 * Holds the shaped image, three text lines and action button of one reactions list row, each found
 * once by id in the inflated item view so binding code can fill them without further lookups.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import me.velrator.friendstime.R;

public final class ItemViewHolder14 extends RecyclerView.ViewHolder {

    public final ShapeableImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailView;
    public final MaterialButton actionButton;

    /**
     * An id missing from the layout leaves its field null without error, and later binding would
     * fail on it; a view of another type throws ClassCastException here instead.
     */
    public ItemViewHolder14(View itemView) {
        super(itemView);
        View findViewById = itemView.findViewById(R.id.reactions_item_image);
        this.imageView = (ShapeableImageView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.reactions_item_title);
        this.titleView = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.reactions_item_subtitle);
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.reactions_item_detail);
        this.detailView = (TextView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.reactions_item_action);
        this.actionButton = (MaterialButton) findViewById5;
    }
}
