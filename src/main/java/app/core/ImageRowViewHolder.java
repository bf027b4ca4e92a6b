/*
 * RecyclerView row holder for SearchResultsAdapter. It looks up one image view and three text
 * views once, when the row is created, so binding need not search the view tree again. It also
 * keeps a reference to its adapter.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

public final class ImageRowViewHolder extends RecyclerView.ViewHolder {

    public final ShapeableImageView av;

    public final TextView de;

    public final SearchResultsAdapter adapter;

    public final TextView nm;

    public final TextView su;

    public ImageRowViewHolder(SearchResultsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each cast assumes the row layout holds a view of the expected type at that id; a view of
        // another type throws ClassCastException here.
        View findViewById = view.findViewById(2131363185);
        this.av = (ShapeableImageView) findViewById;
        findViewById = view.findViewById(2131363187);
        this.nm = (TextView) findViewById;
        findViewById = view.findViewById(2131363186);
        this.su = (TextView) findViewById;
        findViewById = view.findViewById(2131363184);
        this.de = (TextView) findViewById;
    }
}
