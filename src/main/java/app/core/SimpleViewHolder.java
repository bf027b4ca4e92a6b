/*
 * Wraps a row view in a RecyclerView holder with no cached child views.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final
class SimpleViewHolder extends RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
