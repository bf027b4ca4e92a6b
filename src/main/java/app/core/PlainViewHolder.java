/*
 * A minimal RecyclerView holder that only wraps the given item view and adds no fields.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public PlainViewHolder(View view) {
        super(view);
    }
}
