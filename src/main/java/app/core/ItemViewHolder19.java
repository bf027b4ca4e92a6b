/*
 * Holds the five child views of a list row, looked up once by resource id when the holder is
 * created, so binding code can reach them without searching again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder19 extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final TextView dateView;
    public final TextView detailView;
    public final ShapeableImageView image;
    public final TextView nameView;

    public ItemViewHolder19(View view) {
        super(view);
        // Each id must resolve to a view of the cast type in the inflated layout. A view of
        // another type throws ClassCastException here, while a missing id leaves the field null.
        View imageView = view.findViewById(2131362284);
        this.image = (ShapeableImageView) imageView;
        View nameText = view.findViewById(2131362285);
        this.nameView = (TextView) nameText;
        View detailText = view.findViewById(2131362288);
        this.detailView = (TextView) detailText;
        View dateText = view.findViewById(2131362286);
        this.dateView = (TextView) dateText;
        View buttonView = view.findViewById(2131362287);
        this.actionButton = (MaterialButton) buttonView;
    }
}
