/*
 * Caches the child views of one post row so that binding does not repeat findViewById. Each lookup
 * happens once, in the constructor.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public class PostViewHolder6 extends RecyclerView.ViewHolder {
    public final TextView authorView;
    public final TextView badgeView;
    public final TextView commentsView;
    public final TextView countView;
    public final TextView dateView;
    public final ShapeableImageView image;
    public final TextView likesView;
    public final TextView sharesView;
    public final TextView titleView;

    public PostViewHolder6(View view) {
        super(view);
        // Each id is looked up on the row view and cast at once. A missing id leaves the field
        // null, while a view of the wrong type throws ClassCastException when the holder is
        // created. The casts tie the row layout to these exact widget types, so changing a widget
        // in the layout means changing the matching field here.
        View findViewById = view.findViewById(2131362469);
        this.image = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131362474);
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362481);
        this.dateView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362470);
        this.authorView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131362480);
        this.countView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(2131362476);
        this.likesView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(2131362478);
        this.commentsView = (TextView) findViewById7;
        View findViewById8 = view.findViewById(2131362477);
        this.sharesView = (TextView) findViewById8;
        View findViewById9 = view.findViewById(2131362472);
        this.badgeView = (TextView) findViewById9;
    }
}
