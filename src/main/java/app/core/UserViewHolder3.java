/*
 * RecyclerView holder for a user row. It looks up a ShapeableImageView, three TextViews and a
 * MaterialButton by id once, at creation, so binding can reuse them.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class UserViewHolder3 extends RecyclerView.ViewHolder {

    public final ShapeableImageView av;

    public final MaterialButton bt;

    public final TextView nm;

    public final TextView st;

    public final TextView su;

    public UserViewHolder3(View view) {
        super(view);
        // Each cast assumes the row layout holds a view of that type at that id; a view of another
        // type throws ClassCastException here.
        View findViewById = view.findViewById(2131362284);
        this.av = (ShapeableImageView) findViewById;
        findViewById = view.findViewById(2131362285);
        this.nm = (TextView) findViewById;
        findViewById = view.findViewById(2131362288);
        this.su = (TextView) findViewById;
        findViewById = view.findViewById(2131362286);
        this.st = (TextView) findViewById;
        findViewById = view.findViewById(2131362287);
        this.bt = (MaterialButton) findViewById;
    }
}
