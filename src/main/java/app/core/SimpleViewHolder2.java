/*
 * RecyclerView holder that only wraps an item view and adds no fields.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder2
  extends RecyclerView.ViewHolder {
  public SimpleViewHolder2(View itemView) {
    super(itemView);
  }
}
