/*
 * Holds the views of a list row and routes every click back to this holder through
 * ItemActionClickListener, each source tagged with its own index. The root view takes index 0 and
 * the text view 1. Up to five optional action views take indexes 2 to 6, and a layout without one
 * of them gets no listener for it.
 */
package app.ui;

import app.core.ResultCallback2;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import app.core.ItemActionClickListener;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView imageView;
    public final TextView textView;
    public final ResultCallback2 listener;

    public ListItemViewHolder(View view, ResultCallback2 listener) {
        super(view);
        // getClass throws NullPointerException on a null listener, so construction fails at once
        // rather than on the first click.
        listener.getClass();
        this.listener = listener;
        View findViewById = view.findViewById(2131362495);
        // The image and text views must exist and have the cast types: a missing one throws
        // NullPointerException here and a wrong type throws ClassCastException.
        findViewById.getClass();
        this.imageView = (ShapeableImageView) findViewById;
        View findViewById2 = view.findViewById(2131362508);
        findViewById2.getClass();
        this.textView = (TextView) findViewById2;
        view.setOnClickListener(new ItemActionClickListener(this, 0));
        // The text view has its own listener, so taps on it report index 1 and do not reach the
        // root's index 0.
        this.textView.setOnClickListener(new ItemActionClickListener(this, 1));
        View actionView1 = view.findViewById(2131362492);
        if (actionView1 != null) {
            actionView1.setOnClickListener(new ItemActionClickListener(this, 2));
        }
        View actionView2 = view.findViewById(2131362494);
        if (actionView2 != null) {
            actionView2.setOnClickListener(new ItemActionClickListener(this, 3));
        }
        View actionView3 = view.findViewById(2131362491);
        if (actionView3 != null) {
            actionView3.setOnClickListener(new ItemActionClickListener(this, 4));
        }
        View actionView4 = view.findViewById(2131362490);
        if (actionView4 != null) {
            actionView4.setOnClickListener(new ItemActionClickListener(this, 5));
        }
        View actionView5 = view.findViewById(2131362493);
        if (actionView5 != null) {
            actionView5.setOnClickListener(new ItemActionClickListener(this, 6));
        }
    }
}
