/*
 * Wraps a single TextView as a RecyclerView row and keeps it in label for rebinding.
 */
package app.core;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelHolder extends RecyclerView.ViewHolder {
	public LabelHolder(TextView label) {
		super(label);
		this.label = label;
	}

	public final TextView label;
}
