/*
 * RecyclerView view holder that only wraps the given row view.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder2 extends RecyclerView.ViewHolder {

    public RowViewHolder2(View view) {
        super(view);
    }
}
