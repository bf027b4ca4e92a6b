/*
 * Wraps a row view for adapters that need no extra views.
 */
package app.core;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GenericViewHolder extends RecyclerView.ViewHolder {

	public GenericViewHolder(View v) { super(v); }
}
