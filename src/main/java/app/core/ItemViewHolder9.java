/*
 * RecyclerView holder that keeps only the item view it is given, with no child references.
 */
package app.core;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder9 extends RecyclerView.ViewHolder {
  public ItemViewHolder9(@NonNull View itemView) {
    super(itemView);
  }
}
