/*
 * Row holder for a tour list. It looks up the photo, title, subtitle, detail text and action
 * button once, when the row view is created, so binding code can reuse the references.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class TourItemViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton actionButton;
    public final TextView detailView;
    public final ShapeableImageView photoView;
    public final TextView subtitleView;
    public final TextView titleView;

    public TourItemViewHolder(View view) {
        super(view);
        // Each lookup is checked for null at once, so a layout missing one of these ids fails at
        // construction. A view of the wrong type fails on the cast.
        View findViewById = view.findViewById(2131365184);
        findViewById.getClass();
        this.photoView = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131365186);
        findViewById2.getClass();
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131365187);
        findViewById3.getClass();
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131365185);
        findViewById4.getClass();
        this.detailView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131365183);
        findViewById5.getClass();
        this.actionButton = (MaterialButton) findViewById5;
    }
}
