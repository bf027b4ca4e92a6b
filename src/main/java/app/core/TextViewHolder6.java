/*
 * RecyclerView view holder whose whole item view is a single TextView, kept in a field so bind
 * code can reach it without a lookup.
 */
package app.core;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder6 extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextViewHolder6(TextView textView2) {
        super(textView2);
        this.textView = textView2;
    }
}
