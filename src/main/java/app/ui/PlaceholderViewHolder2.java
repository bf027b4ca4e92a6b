/*
 * Row holder that keeps only its item view and binds no extra fields.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder2 extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder2(View itemView) {
        super(itemView);
    }
}
