/*
 * RecyclerView view holder that only wraps the item view and adds no fields or behaviour.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder5 extends RecyclerView.ViewHolder {

    public SimpleViewHolder5(View itemView) {
        super(itemView);
    }

}
