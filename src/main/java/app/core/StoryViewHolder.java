/*
 * Holds the image and four text views of one story row in a RecyclerView. They are looked up once
 * at creation, so binding can reuse them without repeated searches.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class StoryViewHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView image;

    public final TextView primaryText;

    public final TextView secondaryText;

    public final TextView detailText;

    public final TextView extraText;

    public StoryViewHolder(View view) {
        super(view);
        // Each cast throws ClassCastException if the id names a view of another type. An id
        // missing from the row leaves its field null.
        View findViewById = view.findViewById(2131365514);
        this.image = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131365515);
        this.primaryText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131365517);
        this.secondaryText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131365516);
        this.detailText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131365518);
        this.extraText = (TextView) findViewById5;
    }
}
