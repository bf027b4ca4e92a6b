/*
 * Holds one row view for a RecyclerView list, adding nothing beyond ViewHolder.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ExpenseViewHolder extends RecyclerView.ViewHolder {
    public ExpenseViewHolder(View view) {
        super(view);
    }
}
