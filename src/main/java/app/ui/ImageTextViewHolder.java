/*
 * Holds the views of one list item so that binding code reads them from fields instead of
 * searching the item on every bind.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder
{
    public final ShapeableImageView avatar;
    public final View container;
    public final TextView countView;
    public final TextView dateView;
    public final View divider;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;
    
    /**
     * Each lookup runs once per holder. The casts need those ids to resolve to the stated view
     * types, or a ClassCastException is thrown. An id not found in the item leaves its field null.
     */
    public ImageTextViewHolder(final View view) {
        super(view);
        final View viewById = view.findViewById(2131363453);
        this.container = viewById;
        final View viewById2 = view.findViewById(2131363451);
        this.divider = viewById2;
        final View viewById3 = view.findViewById(2131363452);
        this.avatar = (ShapeableImageView)viewById3;
        final View viewById4 = view.findViewById(2131363456);
        this.titleView = (TextView)viewById4;
        final View viewById5 = view.findViewById(2131363459);
        this.subtitleView = (TextView)viewById5;
        final View viewById6 = view.findViewById(2131363458);
        this.timeView = (TextView)viewById6;
        final View viewById7 = view.findViewById(2131363455);
        this.dateView = (TextView)viewById7;
        final View viewById8 = view.findViewById(2131363454);
        this.countView = (TextView)viewById8;
    }
}
