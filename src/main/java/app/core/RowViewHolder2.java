/*
 * Wraps a row view for a RecyclerView adapter, adding no state of its own.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder2 extends RecyclerView.ViewHolder {

    public RowViewHolder2(View view) {
        super(view);
    }
}
