/*
 * RecyclerView view holder that keeps a container view and a label TextView.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder9 extends RecyclerView.ViewHolder {
    public final View container;
    public final TextView label;

    /**
     * container and labelView are passed in as they are, not looked up from itemView.
     */
    public RowViewHolder9(View itemView, View container, TextView labelView) {
        super(itemView);
        this.container = container;
        this.label = labelView;
    }
}
