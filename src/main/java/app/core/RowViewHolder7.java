package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps only the item view and adds no fields or binding of its own.
 */
public final class RowViewHolder7 extends RecyclerView.ViewHolder {
    public RowViewHolder7(View view) {
        super(view);
    }
}
