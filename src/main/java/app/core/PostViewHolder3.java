/*
 * Holds six child views of one list row, looked up once by resource id when the holder is created,
 * so binding code can set them without searching again. A view of the wrong type throws
 * ClassCastException here, while a missing id leaves its field null.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class PostViewHolder3 extends RecyclerView.ViewHolder {

    public final ShapeableImageView thumbnail;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final ShapeableImageView badgeImage;

    public final TextView timeText;

    public final TextView countText;

    public PostViewHolder3(View view) {
        super(view);
        View findViewById = view.findViewById(2131362130);
        this.thumbnail = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131362132);
        this.primaryText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362129);
        this.secondaryText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362128);
        this.badgeImage = (ShapeableImageView) findViewById4;
        View findViewById5 = view.findViewById(2131362127);
        this.timeText = (TextView) findViewById5;
        View findViewById6 = view.findViewById(2131362131);
        this.countText = (TextView) findViewById6;
    }
}
