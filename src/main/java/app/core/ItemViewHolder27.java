/*
 * Row holder that looks up its five child views once, when it is built. Binding code can then read
 * the fields without calling findViewById again.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewHolder27 extends RecyclerView.ViewHolder {
    public final ShapeableImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView dateView;
    public final MaterialButton actionButton;

    public ItemViewHolder27(View view) {
        super(view);
        // Each cast throws ClassCastException if the layout has a different view type under that
        // id. An id that is missing leaves the field null.
        View findViewById = view.findViewById(2131362356);
        this.imageView = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131362363);
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362358);
        this.subtitleView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131362362);
        this.dateView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(2131362357);
        this.actionButton = (MaterialButton) findViewById5;
    }
}
