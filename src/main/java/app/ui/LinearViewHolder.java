/*
 * RecyclerView view holder whose item view is a LinearLayout, kept in a typed field so binders
 * need no cast.
 */
package app.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout root;

    public LinearViewHolder(LinearLayout root) {
        super(root);
        this.root = root;
    }
}
