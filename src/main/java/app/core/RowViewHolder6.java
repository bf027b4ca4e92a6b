/*
 * A plain RecyclerView view holder that only wraps the given row view.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder6 extends RecyclerView.ViewHolder {
    public RowViewHolder6(View view) {
        super(view);
    }
}
