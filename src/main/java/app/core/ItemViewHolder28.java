/*
 * Holds the five child views of one list row, found by resource id once when the holder is built
 * and kept as typed fields for binding.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder28 extends RecyclerView.ViewHolder {

    public final ShapeableImageView image;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;
    public final MaterialButton actionButton;

    public ItemViewHolder28(View view) {
        super(view);
        View v0 = view.findViewById(2131362284);
        // Each getClass() call fails fast with a NullPointerException if the layout lacks that id,
        // before the cast.
        v0.getClass();
        image = (ShapeableImageView) v0;
        View v1 = view.findViewById(2131362285);
        v1.getClass();
        title = (TextView) v1;
        View v2 = view.findViewById(2131362288);
        v2.getClass();
        subtitle = (TextView) v2;
        View v3 = view.findViewById(2131362286);
        v3.getClass();
        detail = (TextView) v3;
        View v4 = view.findViewById(2131362287);
        v4.getClass();
        actionButton = (MaterialButton) v4;
    }
}
