/*
 * A RecyclerView view holder whose whole item view is one TextView, kept for binding.
 */
package app.core;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder4 extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder4(TextView textView) {
        super(textView);
        this.textView = textView;
    }
}
